/*
 * Replaces configurable hex colour tags in a message with bungee ChatColor codes.
 */
package me.zenroro.simpleupgrades.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class HexColors {

    /**
     * Every startTag + six hex digits + endTag becomes that colour, e.g. "&#ff0000" with "&#" and "".
     */
    public static String translateHexColorCodes(String startTag, String endTag, String message) {
        // The tags are quoted so that characters like & or # match literally, and quoteReplacement
        // stops any $ or \ in the colour text being read as group references.
        Matcher matcher = Pattern.compile(Pattern.quote(startTag) + "([A-Fa-f0-9]{6})" + Pattern.quote(endTag)).matcher(message);
        StringBuilder result = new StringBuilder();
        while (matcher.find())
            matcher.appendReplacement(result, Matcher.quoteReplacement(ChatColor.of("#" + matcher.group(1)).toString()));
        return matcher.appendTail(result).toString();
    }
}
