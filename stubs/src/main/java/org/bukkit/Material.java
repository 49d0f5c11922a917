// Stand-in for Bukkit's Material: the item and block types that the plug-in, its files and the console lines use.
package org.bukkit;

public enum Material {
    AIR, SUNFLOWER, YELLOW_DYE, ARROW, BARRIER, BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE,
    LIGHT_BLUE_STAINED_GLASS_PANE, BOOK, PAPER, EMERALD, DIAMOND, GOLD_INGOT, GOLD_NUGGET, IRON_INGOT, OAK_LOG,
    OAK_PLANKS, STICK, STONE, COBBLESTONE, DIRT, COAL_ORE, IRON_ORE, DIAMOND_ORE, EMERALD_ORE, ROTTEN_FLESH, BONE,
    WOODEN_SWORD, STONE_SWORD, IRON_SWORD, GOLDEN_SWORD, DIAMOND_SWORD, NETHERITE_SWORD, WOODEN_PICKAXE,
    STONE_PICKAXE, IRON_PICKAXE, DIAMOND_PICKAXE, NETHERITE_PICKAXE, IRON_AXE, DIAMOND_AXE, IRON_SHOVEL, IRON_HOE,
    LEATHER_HELMET, IRON_HELMET, DIAMOND_HELMET, IRON_CHESTPLATE, DIAMOND_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, BOW,
    SHIELD;

    /**
     * Tools, weapons and armour stack to 1, everything else to 64.
     */
    public int getMaxStackSize() {
        return name().matches(".*_(SWORD|PICKAXE|AXE|SHOVEL|HOE|HELMET|CHESTPLATE|LEGGINGS|BOOTS)|BOW|SHIELD") ? 1 : 64;
    }

    public static Material getMaterial(String name) {
        try {
            return name == null ? null : valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
