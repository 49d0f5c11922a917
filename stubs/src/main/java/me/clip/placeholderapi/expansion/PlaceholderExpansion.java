// Stand-in for PlaceholderAPI's PlaceholderExpansion.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    public boolean register() {
        ((PlaceholderAPI) Bukkit.getPluginManager().getPlugin("PlaceholderAPI")).register(this);
        // Always returns true, unlike PlaceholderAPI, whose register can fail and return false.
        return true;
    }
}
