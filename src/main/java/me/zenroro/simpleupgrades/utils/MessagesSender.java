/*
 * Turns plugin text into colored chat components and sends them. Strings pass through
 * translateColors, which adds hex colors on newer servers and then applies & codes.
 * sendJSONMessage either takes text with hover and click options directly, or looks them up by
 * section in the language file, fills in placeholders and adds the prefix. getTextComponent is the
 * one place components are built, and broadcastMessage and sendActionBar reuse it.
 */
package me.zenroro.simpleupgrades.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zenroro.simpleupgrades.PluginSettings;
import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public class MessagesSender {
    private static final Pattern hexPattern = Pattern.compile("<#([A-Fa-f0-9]){6}>");
    /**
     * Captures the major and minor numbers from the server version string, so "(MC: 1.20" gives 1
     * and 20.
     */
    private static final Pattern minecraftVersionPattern = Pattern.compile("\\(MC: (\\d+)\\.(\\d+)");

    /**
     * Hex codes are converted only when the server runs Minecraft 1.16 or newer, and before the &
     * codes.
     */
    public static String translateColors(String s) {
        Matcher version = minecraftVersionPattern.matcher(Bukkit.getVersion());

        // Example: "(MC: 1.16" gives 1 and 16, so hex codes are converted. "(MC: 1.12" gives 12
        // and skips them, as does a version string with no match.
        if (version.find() && (Integer.parseInt(version.group(1)) > 1 || Integer.parseInt(version.group(2)) >= 16)) {
            s = HexColors.translateHexColorCodes("&#", "", s);
        }

        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Placeholders are replaced before colors are translated, so their values may carry color
     * codes too.
     */
    public static String translateColors(String s, Map<String, String> placeholders) {
        for (String key : placeholders.keySet()) {
            String value = placeholders.get(key);
            s = s.replace(key, value);
        }

        return translateColors(s);
    }

    public static void sendJSONMessage(CommandSender sender, String message, boolean hoverText, String hoverMessage, boolean commands, String command, boolean writeCommand, String commandToWrite) {
        sender.spigot().sendMessage(getTextComponent(message, hoverText, hoverMessage, commands, command, writeCommand, commandToWrite));
    }

    public static void sendJSONMessage(CommandSender sender, String langSection, Map<String, String> placeholders, boolean prefix) {
        // Section names are lowercased, so callers may pass any case.
        langSection = langSection.toLowerCase();

        Configuration lang = SimpleUpgradesPlugin.getInstance().getLanguageManager().getConfiguration();
        String strPrefix = lang.getString("prefix");
        String message = lang.getString(String.format("%s.message", langSection));

        boolean hover = lang.getBoolean(String.format("%s.hover", langSection));
        String hoverText = lang.getString(String.format("%s.hover_text", langSection));
        boolean execute = lang.getBoolean(String.format("%s.execute", langSection));
        String commandToExecute = lang.getString(String.format("%s.command_to_execute", langSection));
        boolean suggest = lang.getBoolean(String.format("%s.suggest", langSection));
        String commandToSuggest = lang.getString(String.format("%s.command_to_suggest", langSection));

        // With null or no placeholders the text is sent exactly as configured.
        if (placeholders != null && placeholders.size() > 0) {
            for (String key : placeholders.keySet()) {
                String value = placeholders.get(key);

                message = message.replace(key, value);
                hoverText = hoverText.replace(key, value);
                commandToExecute = commandToExecute.replace(key, value);
                commandToSuggest = commandToSuggest.replace(key, value);
            }
        }

        // The prefix and a space go in front only when the caller asks for it and the plugin
        // setting allows it.
        sendJSONMessage(sender, (prefix && PluginSettings.isPrefixEnabled() ? strPrefix + " " : "") + message, hover, hoverText, execute, commandToExecute, suggest, commandToSuggest);
    }

    /**
     * Sends to the action bar with no hover or click events.
     */
    public static void sendActionBar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, getTextComponent(message, false, null, false, null, false, null));
    }

    /**
     * Colors are translated here, so callers pass raw text. When both click flags are set, the
     * suggest action is set last and replaces the run action.
     */
    private static TextComponent getTextComponent(String message, boolean hoverText, String hoverMessage, boolean commands, String command, boolean writeCommand, String commandToWrite) {
        TextComponent jsonMsg = new TextComponent(translateColors(message));
        if(hoverText) jsonMsg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(translateColors(hoverMessage)).create()));
        if(commands) jsonMsg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
        if(writeCommand) jsonMsg.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, commandToWrite));

        return jsonMsg;
    }

    public static void broadcastMessage(String permission, String message) {
        SimpleUpgradesPlugin plugin = SimpleUpgradesPlugin.getInstance();
        // The console gets a copy with colors, & codes included, stripped.
        plugin.getLogger().info(ChatColor.stripColor(translateColors(message)));

        // Only online players holding the permission receive the message.
        for (Player player : plugin.getServer().getOnlinePlayers()) {
            if (!player.hasPermission(permission)) continue;
            sendJSONMessage(player, message, false, null, false, null, false, null);
        }
    }

}
