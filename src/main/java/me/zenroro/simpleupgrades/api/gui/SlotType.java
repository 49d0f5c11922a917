/*
 * Button kinds whose item, slot and state each Menu subclass supplies.
 */
package me.zenroro.simpleupgrades.api.gui;

public enum SlotType {

    LEFT_BUTTON,
    CLOSE_BUTTON,
    RIGHT_BUTTON,
    BACK_BUTTON,
    BORDER,
    UPGRADE_SLOT,
    RESULT_SLOT
}
