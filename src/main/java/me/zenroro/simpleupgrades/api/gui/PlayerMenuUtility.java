package me.zenroro.simpleupgrades.api.gui;

import me.zenroro.simpleupgrades.api.upgrades.SimpleTier;
import me.zenroro.simpleupgrades.api.upgrades.TierList;

import org.bukkit.entity.Player;

/**
 * Use this class to store information about a specific player that
 * needs to be access globally on the plugin (per session).
 */
public class PlayerMenuUtility {

    /**
     * The owner is fixed, while the tier fields stay null until a menu sets them.
     */
    private final Player owner;
    private TierList tierListSelected;
    /**
     * Both stay null until menu clicks set them.
     */
    private SimpleTier nextTier, oldTier;

    public PlayerMenuUtility(Player owner) {
        this.owner = owner;
    }

    public Player getOwner() {
        return this.owner;
    }

    public TierList getTierListSelected() {
        return this.tierListSelected;
    }

    /**
     * Set the selected TierList to save it from the menu click
     *
     * @param tierListSelected The TierList
     */
    public void setTierListSelected(TierList tierListSelected) {
        this.tierListSelected = tierListSelected;
    }

    public SimpleTier getNextTier() {
        return this.nextTier;
    }

    public void setNextTier(SimpleTier nextTier) {
        this.nextTier = nextTier;
    }

    public SimpleTier getOldTier() {
        return this.oldTier;
    }

    public void setOldTier(SimpleTier oldTier) {
        this.oldTier = oldTier;
    }
}
