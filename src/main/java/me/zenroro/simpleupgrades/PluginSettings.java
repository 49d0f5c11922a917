/*
 * Holds the global prefix flag, which defaults to true and is refreshed from the plugin
 * configuration's "prefix" boolean whenever checkPrefixEnabled is called.
 */
package me.zenroro.simpleupgrades;

public class PluginSettings {
    private static boolean prefixEnabled = true;

    public static void checkPrefixEnabled() {
        prefixEnabled = SimpleUpgradesPlugin.getInstance().getConfigManager().getConfiguration().getBoolean("prefix");
    }

    public static boolean isPrefixEnabled() {
        return prefixEnabled;
    }

}
