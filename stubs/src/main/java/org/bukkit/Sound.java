// Stand-in for Bukkit's Sound: the sounds that config.yml names.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_CHEST_CLOSE, UI_BUTTON_CLICK, ITEM_BOOK_PAGE_TURN, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO,
    BLOCK_ANVIL_USE, ENTITY_EXPERIENCE_ORB_PICKUP
}
