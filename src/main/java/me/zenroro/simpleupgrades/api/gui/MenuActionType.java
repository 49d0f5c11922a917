/*
 * Menu actions; manageSound looks up each one's sound under sounds.<NAME>.
 */
package me.zenroro.simpleupgrades.api.gui;

public enum MenuActionType {

    MAIN_MENU_OPEN,
    UPGRADE_MENU_OPEN,
    MENU_CLOSE,
    PREVIEW_MENU_OPEN,
    MENU_SWITCH_PAGE,
    UPGRADE_ITEM,
    NO_PERMISSION
}
