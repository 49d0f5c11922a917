// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    /**
     * No join message, unlike Bukkit's, whose constructor also takes one.
     */
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
