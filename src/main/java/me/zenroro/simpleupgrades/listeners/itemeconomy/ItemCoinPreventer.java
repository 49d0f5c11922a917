/*
 * Base for the coin-misuse listeners. Each instance adds itself to one shared static list when
 * constructed, which is where all the listeners can be found for unregistering.
 */
package me.zenroro.simpleupgrades.listeners.itemeconomy;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemCoinPreventer {

    private final static List<ItemCoinPreventer> listeners = new ArrayList<>();
    protected final String name;

    public ItemCoinPreventer(String name) {
        this.name = name;
        getListeners().add(this);
    }

    public static List<ItemCoinPreventer> getListeners() {
        return listeners;
    }

    public abstract void unregisterListener();
}
