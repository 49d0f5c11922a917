/*
 * Bukkit event carrying a player with the tier before and after an upgrade; it starts uncancelled,
 * and listeners may cancel it through setCancelled.
 */
package me.zenroro.simpleupgrades.api.events;

import me.zenroro.simpleupgrades.api.upgrades.SimpleTier;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class TierUpgradeEvent extends Event implements Cancellable {

    /**
     * Bukkit needs one static HandlerList per event class, shared by getHandlerList and
     * getHandlers.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private final Player player;
    private final SimpleTier oldTier, newTier;
    private boolean isCancelled;

    public TierUpgradeEvent(Player player, SimpleTier oldTier, SimpleTier newTier) {
        this.player = player;
        this.oldTier = oldTier;
        this.newTier = newTier;
        this.isCancelled = false;
    }

    /**
     * Bukkit looks up this static method by reflection when registering listeners for this event.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    @Override
    public boolean isCancelled() {
        return this.isCancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.isCancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    public Player getPlayer() {
        return this.player;
    }

    public SimpleTier getOldTier() {
        return this.oldTier;
    }

    public SimpleTier getNewTier() {
        return this.newTier;
    }
}
