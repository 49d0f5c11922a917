/*
 * Keys for item string data; ItemsManager lowercases each name to form its key.
 */
package me.zenroro.simpleupgrades.utils;

public enum NBTKeys {
    UPGRADE_ID;
}
