// Stand-in for Bukkit's CommandSender; its Spigot part prints a chat component's text, hover text and click command.
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();

    Spigot spigot();

    class Spigot {

        private final CommandSender sender;

        public Spigot(CommandSender sender) {
            this.sender = sender;
        }

        /**
         * Sends the components as one plain text line with hover and click notes added, not as
         * Bukkit's formatted chat.
         */
        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder(BaseComponent.toPlainText(components));
            for (BaseComponent component : components) {
                if (component.getHoverEvent() != null)
                    text.append(" (hover: ").append(BaseComponent.toPlainText(component.getHoverEvent().getValue())).append(')');
                ClickEvent click = component.getClickEvent();
                if (click != null)
                    text.append(click.getAction() == ClickEvent.Action.RUN_COMMAND ? " (run: " : " (suggest: ").append(click.getValue()).append(')');
            }
            sender.sendMessage(text.toString());
        }
    }
}
