/*
 * Exposes the plugin version, the author and a player's coin balance as placeholders under the
 * SimpleUpgrades identifier. The parameter after the identifier is matched, ignoring case, against
 * the enum names below.
 */
package me.zenroro.simpleupgrades.placeholders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class UpgradesPlaceholderAPI extends PlaceholderExpansion {
    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        return "SimpleUpgrades";
    }

    @Override
    public String getVersion() {
        return SimpleUpgradesPlugin.getInstance().getDescription().getVersion();
    }

    @Override
    public String onRequest(OfflinePlayer player, String params){
        if (params.equalsIgnoreCase(PlaceholdersParameter.version.toString())) return getVersion();
        if (params.equalsIgnoreCase(PlaceholdersParameter.author.toString())) return getAuthor();
        // The balance is only known for an online player; otherwise the placeholder stays unresolved.
        if (params.equalsIgnoreCase(PlaceholdersParameter.balance.toString()) && player instanceof Player) {
            // The balance comes from whichever currency is active, so its meaning follows the
            // configured economy.
            int balance = SimpleUpgradesPlugin.getInstance().getCurrency().getCoins((Player) player);
            return balance + "";
        }

        return null;
    }

    /**
     * The constant names are the exact parameter strings, so renaming one changes what players
     * must write in the placeholder.
     */
    public enum PlaceholdersParameter {
        version,
        author,
        balance
    }
}
