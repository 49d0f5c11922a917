// Stand-in for the SimpleGems API: gems per player, kept in memory.
package me.refracdevelopment.simplegems.plugin.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class GemsAPI {

    public static final GemsAPI INSTANCE = new GemsAPI();

    private final ProfileData profileData = new ProfileData();

    public ProfileData getProfileData() {
        return profileData;
    }

    public static class ProfileData {

        private final Map<UUID, Double> gems = new HashMap<>();

        public double getGems(Player player) {
            return gems.getOrDefault(player.getUniqueId(), 0.0);
        }

        public void giveGems(Player player, double amount) {
            gems.put(player.getUniqueId(), getGems(player) + amount);
        }

        public void takeGems(Player player, double amount) {
            gems.put(player.getUniqueId(), Math.max(0, getGems(player) - amount));
        }
    }
}
