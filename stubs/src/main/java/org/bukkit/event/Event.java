// Stand-in for Bukkit's Event; it also keeps the cancelled flag of the events that are Cancellable.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public abstract HandlerList getHandlers();

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
