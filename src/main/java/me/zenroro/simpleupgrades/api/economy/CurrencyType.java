/*
 * Names each currency kind; the economies here report theirs through getType.
 */
package me.zenroro.simpleupgrades.api.economy;

public enum CurrencyType {
    ITEM, SIMPLEGEMS, VAULT, KILLS, BLOCK_BREAK, UPGRADES_POINTS, PLAYTIME, ITEM_KILLS, ITEM_BLOCK_BREAK
}
