/*
 * Bootstraps the plugin on a Bukkit server and keeps its shared state. onEnable stores the
 * singleton, starts metrics and runs load, which reads the config and language files, aliases,
 * tier lists and the chosen currency. It then schedules the update checker and registers the
 * listeners, the command, placeholders and the two optional enchantment integrations. Other
 * classes reach this state through the static getInstance and the getters, which return null until
 * the matching step has run. onDisable closes open plugin menus, and a static map hands out one
 * PlayerMenuUtility per player.
 */
package me.zenroro.simpleupgrades;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import me.zenroro.simpleupgrades.advancedenchantments.AEnchantmentsWrapper;
import me.zenroro.simpleupgrades.advancedenchantments.AbstractAEnchantments;
import me.zenroro.simpleupgrades.advancedenchantments.NoAEnchantments;
import me.zenroro.simpleupgrades.api.economy.BlockBreakEconomy;
import me.zenroro.simpleupgrades.api.economy.ItemBlockBreakEconomy;
import me.zenroro.simpleupgrades.api.economy.ItemEconomy;
import me.zenroro.simpleupgrades.api.economy.ItemKillsEconomy;
import me.zenroro.simpleupgrades.api.economy.KillsEconomy;
import me.zenroro.simpleupgrades.api.economy.PlaytimeEconomy;
import me.zenroro.simpleupgrades.api.economy.SimpleGemsEconomy;
import me.zenroro.simpleupgrades.api.economy.UpgradeCurrency;
import me.zenroro.simpleupgrades.api.economy.UpgradesPointEconomy;
import me.zenroro.simpleupgrades.api.economy.VaultEconomy;
import me.zenroro.simpleupgrades.api.files.FileManager;
import me.zenroro.simpleupgrades.api.files.LangLoader;
import me.zenroro.simpleupgrades.api.gui.Menu;
import me.zenroro.simpleupgrades.api.gui.PlayerMenuUtility;
import me.zenroro.simpleupgrades.api.gui.menu.TiersPreviewMenu;
import me.zenroro.simpleupgrades.api.gui.menu.UpgradeMenu;
import me.zenroro.simpleupgrades.api.gui.menu.UpgradeSelectorMenu;
import me.zenroro.simpleupgrades.api.upgrades.TierList;
import me.zenroro.simpleupgrades.commands.SimpleUpgrades;
import me.zenroro.simpleupgrades.commands.tabcompleter.SimpleCommandCompleter;
import me.zenroro.simpleupgrades.listeners.CustomAliasListener;
import me.zenroro.simpleupgrades.listeners.MenuListener;
import me.zenroro.simpleupgrades.listeners.PlayerJoinServerListener;
import me.zenroro.simpleupgrades.listeners.TierUpgradeListener;
import me.zenroro.simpleupgrades.placeholders.UpgradesPlaceholderAPI;
import me.zenroro.simpleupgrades.runnables.CheckUpdates;
import me.zenroro.simpleupgrades.underscoreenchants.AbstractUEnchants;
import me.zenroro.simpleupgrades.underscoreenchants.NoUEnchants;
import me.zenroro.simpleupgrades.underscoreenchants.UEnchantsWrapper;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleUpgradesPlugin extends JavaPlugin {

    /**
     * One PlayerMenuUtility per Player, keyed by the Player object; players who left are dropped
     * whenever an entry is added.
     */
    private static final HashMap<Player, PlayerMenuUtility> playerMenuUtilityMap = new HashMap<>();

    /**
     * Returns the cached utility on a hit and creates one on a miss. Pruning only happens on a
     * miss: with A and B cached and B offline, the first call for C drops B, keeps A and adds C.
     */
    public static PlayerMenuUtility getPlayerMenuUtility(Player p) {
        if (!playerMenuUtilityMap.containsKey(p)) {
            playerMenuUtilityMap.keySet().retainAll(Bukkit.getOnlinePlayers());
            PlayerMenuUtility playerMenuUtility = new PlayerMenuUtility(p);
            playerMenuUtilityMap.put(p, playerMenuUtility);
            return playerMenuUtility;
        }
        return playerMenuUtilityMap.get(p);
    }

    /**
     * Assigned at the start of onEnable and null before that; PluginSettings.checkPrefixEnabled
     * and the getters used elsewhere go through it.
     */
    private static SimpleUpgradesPlugin instance;

    public static SimpleUpgradesPlugin getInstance() {
        return instance;
    }

    private FileManager configManager;
    private FileManager languageManager;
    private UpgradeCurrency currency;
    private AbstractUEnchants abstractUEnchants;
    private AbstractAEnchantments abstractAEnchantments;
    private List<String> customAliases;

    @Override
    public void onEnable() {
        // Plugin startup logic
        instance = this;
        // instance is set before anything else because load, called below, reaches
        // PluginSettings.checkPrefixEnabled, which calls getInstance.
        bStatsMetrics();
        getLogger().info("-----> SIMPLEUPGRADES <-----");
        load();
        getLogger().info("-----> UPDATES CHECKER <-----");
        getLogger().info("CheckUpdates: Started!");
        // Bukkit counts in ticks, so the first check runs after 300 ticks and then repeats every
        // 18000 ticks, which is 15 seconds and then every 15 minutes at 20 ticks per second.
        new CheckUpdates().runTaskTimer(this, 300, 18000L);
        getLogger().info("---------> LISTENERS <---------");
        // Listeners, the command and placeholders are registered only after load, so files,
        // aliases and the currency are in place before events or commands arrive.
        loadListeners();
        getLogger().info("---------> COMMANDS <---------");
        loadCommands();
        getLogger().info("------> PLACEHOLDERAPI <------");
        loadPlaceholders();
        getLogger().info("----> UNDERSCOREENCHANTS <----");
        loadUnderscoreEnchants();
        getLogger().info("---> ADVANCEDENCHANTMENTS <---");
        loadAdvancedEnchantments();
        // Players who are already online at enable time mean the plugin was enabled on a running
        // server rather than at startup.
        if (Bukkit.getOnlinePlayers().size() > 0) {
            getLogger().warning("------> RELOAD DETECTED <------");
            getLogger().warning("The plugin has detected a forced server reload.");
            getLogger().warning("Please be aware that this action is not recommended as it may cause");
            getLogger().warning("problems during data loading.");
            getLogger().warning("In case of errors, please do not report it, and try to perform a regular reload.");
        }
        getLogger().info("---------> --------- <---------");
    }

    /**
     * Public, and each call re-reads everything and replaces the fields. The order matters:
     * loadFiles assigns configManager, which checkPrefixEnabled, loadAliases and loadCurrencyType
     * then read.
     */
    public void load() {
        getLogger().info("----------> INFO <----------");
        // The authors list prints as "[A, B]", and the regex strips the outer brackets to give "A,
        // B".
        getLogger().info(String.format("Author(s): %s", getDescription().getAuthors().toString().replaceAll("\\[(.*?)\\]", "$1")));
        getLogger().info(String.format("Version: %s", getDescription().getVersion()));
        getLogger().info("Need support? https://support.example (https://chat.example/invite)");
        getLogger().info(String.format("Do you want to buy me a coffee? ;): %s", "https://donate.example"));
        getLogger().info("----------> FILES <----------");
        loadFiles();
        PluginSettings.checkPrefixEnabled();
        getLogger().info("---------> MESSAGES <---------");
        this.languageManager = LangLoader.loadLangs(0);
        getLogger().info("----------> ALIASES <----------");
        loadAliases();
        getLogger().info("---------> UPGRADES <---------");
        TierList.initialize();
        getLogger().info("---------> ECONOMY <---------");
        loadCurrencyType();
    }

    @Override
    public void onDisable() {
        //该事件在插件关闭瞬间调用
        Logger logger = getLogger();
        PluginDescriptionFile description = getDescription();
        logger.info(String.format("----> %s <----", description.getName()));
        logger.info("I'm about to close all my GUIs for players who have them open to");
        logger.info("avoid duplication issues!");
        // Counts only the players whose menu was actually closed, not every online player.
        int counter = 0;
        // A player is closed and counted only when the holder of their top inventory is a Menu;
        // any other open inventory is left untouched.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (Objects.nonNull(player.getOpenInventory().getTopInventory()))
                if (player.getOpenInventory().getTopInventory().getHolder() instanceof Menu) {
                    player.closeInventory();
                    logger.info(String.format("Closed 1 menu for player %s [%s]", player.getName(), player.getUniqueId()));
                    counter++;
                }
        }
        logger.info(String.format("Menus were closed for a total of %s players!", counter));

        logger.info("-----------> --- <-----------");
    }

    /**
     * Register this plugin in bStats and allow metrics to be sent.
     */
    private void bStatsMetrics() {
        // bStats plugin id
        final int pluginId = 0;
        new Metrics(this, pluginId);
    }

    private void loadFiles() {
        // Assigned first because the later steps of load read settings through configManager.
        this.configManager = new FileManager("config.yml", 1).loadFile();
        UpgradeSelectorMenu.loadUpgradeSelectorConfiguration();
        TiersPreviewMenu.loadTiersPreviewConfiguration();
        UpgradeMenu.loadUpgradeConfiguration();
        TierUpgradeListener.loadPlayerEventsFile();
    }

    private void loadListeners() {
        this.getServer().getPluginManager().registerEvents(new MenuListener(), this);
        this.getServer().getPluginManager().registerEvents(new TierUpgradeListener(), this);
        this.getServer().getPluginManager().registerEvents(new PlayerJoinServerListener(), this);
        this.getServer().getPluginManager().registerEvents(new CustomAliasListener(), this);
    }

    private void loadCommands() {
        // The name must match a command declared in the plugin description, otherwise Bukkit
        // returns null here.
        final PluginCommand simpleUpgradesCommand = getCommand("simpleupgrades");
        simpleUpgradesCommand.setTabCompleter(new SimpleCommandCompleter());
        simpleUpgradesCommand.setExecutor(new SimpleUpgrades());
    }

    private void loadAliases() {
        // Bukkit returns an empty list for a missing key, so the log then reports 0 aliases.
        this.customAliases = this.configManager.getConfiguration().getStringList("custom_aliases");
        getLogger().info(String.format("Loaded %s custom aliases!", customAliases.size()));
    }

    private void loadCurrencyType() {
        // Uppercasing makes the match case-insensitive, so "vault" in the config selects the VAULT
        // case.
        final String coinType = this.configManager.getConfiguration().getString("economy.coin_type").toUpperCase();
        // Plugin-backed economies fall through to the next case when their plugin is missing
        switch (coinType) {
            // Example: SIMPLEGEMS with SimpleGems absent logs a warning and then tries Vault. If
            // Vault and PlayTimes are also absent, it lands on KILLS and uses KillsEconomy. A
            // direct VAULT or PLAYTIME choice can end at KILLS in the same way.
            case "SIMPLEGEMS":
                if (hasPlugin("SimpleGems", "SimpleGems", "2.2")) {
                    currency = new SimpleGemsEconomy();
                    break;
                }

            case "VAULT":
                if (hasPlugin("Vault", "Vault", "1.7")) {
                    currency = new VaultEconomy();
                    break;
                }
            case "PLAYTIME":
                // The economy label "Playtime" differs from the plugin name "PlayTimes" that is
                // actually looked up.
                if (hasPlugin("Playtime", "PlayTimes", "1.4.5")) {
                    currency = new PlaytimeEconomy();
                    break;
                }
            // KILLS and every case below it need no other plugin, so this is where the failed
            // plugin checks come to rest.
            case "KILLS":
                currency = new KillsEconomy();
                break;
            case "BLOCK_BREAK":
                currency = new BlockBreakEconomy();
                break;
            case "UPGRADES_POINTS":
                currency = new UpgradesPointEconomy();
                break;
            case "ITEM_KILLS":
                currency = new ItemKillsEconomy();
                break;
            case "ITEM_BLOCK_BREAK":
                currency = new ItemBlockBreakEconomy();
                break;

            // Any value that matches no case, including a misspelling, uses ItemEconomy.
            case "ITEM":
            default:
                currency = new ItemEconomy();
                break;
        }
        // Every path through the switch assigns currency, so it is logged and initialized for
        // whichever economy was chosen.
        getLogger().info(String.format("Coin Type: %s", currency.getType()));
        currency.initialize();
    }

    /**
     * Sets the field to UEnchantsWrapper when a plugin with that name is registered and to
     * NoUEnchants otherwise, so after this runs the getter never returns null.
     */
    private void loadUnderscoreEnchants() {
        if (Bukkit.getPluginManager().getPlugin("UnderscoreEnchants") != null) {
            abstractUEnchants = new UEnchantsWrapper();
            getLogger().info("[UnderscoreEnchants] Plugin found successfully!");
        } else {
            abstractUEnchants = new NoUEnchants();
            getLogger().info("[UnderscoreEnchants] UnderscoreEnchants isn't enabled in this Server! Download me: https://www.spigotmc.org/resources/97002/.");
        }
    }

    /**
     * Follows the same pattern as loadUnderscoreEnchants: AEnchantmentsWrapper when
     * AdvancedEnchantments is registered, NoAEnchantments otherwise.
     */
    private void loadAdvancedEnchantments() {
        if (Bukkit.getPluginManager().getPlugin("AdvancedEnchantments") != null) {
            abstractAEnchantments = new AEnchantmentsWrapper();
            getLogger().info("[AdvancedEnchantments] Plugin found successfully!");
        } else {
            abstractAEnchantments = new NoAEnchantments();
            getLogger().info("[AdvancedEnchantments] AdvancedEnchantments isn't enabled in this Server! Download me: https://www.spigotmc.org/resources/43058/.");
        }
    }

    /**
     * Checks only that a plugin with pluginName is registered. economyName and version appear only
     * in the warning text and are never compared.
     */
    private boolean hasPlugin(String economyName, String pluginName, String version) {
        if (Bukkit.getPluginManager().getPlugin(pluginName) != null) {
            getLogger().info(String.format("%s: Found successfully!", pluginName));
            return true;
        }
        getLogger().warning(String.format("Economy: You can't use the %s economy without %s v%s(+)!", economyName, pluginName, version));
        return false;
    }

    /**
     * Registers the expansion only when PlaceholderAPI is present, so the listed placeholders
     * exist only on servers running it.
     */
    public void loadPlaceholders() {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new UpgradesPlaceholderAPI().register();
            getLogger().info("[PlaceholderAPI] Placeholders:");
            getLogger().info("%simpleupgrades_balance%, %simpleupgrades_author%, %simpleupgrades_version%");
        } else {
            getLogger().info("PlaceholderAPI isn't enabled in this Server!");
        }
    }

    /**
     * Null until load has run loadFiles, and replaced each time load runs.
     */
    public FileManager getConfigManager() {
        return configManager;
    }

    /**
     * Set by load from LangLoader.loadLangs and replaced on each later load.
     */
    public FileManager getLanguageManager() {
        return languageManager;
    }

    /**
     * Replaced by a new economy object, which is initialized again, each time load runs.
     */
    public UpgradeCurrency getCurrency() {
        return currency;
    }

    /**
     * Null until loadUnderscoreEnchants runs, which in onEnable comes after load.
     */
    public AbstractUEnchants getAbstractUEnchants() {
        return abstractUEnchants;
    }

    /**
     * Null until loadAdvancedEnchantments runs, the last integration step of onEnable.
     */
    public AbstractAEnchantments getAbstractAEnchantments() {
        return abstractAEnchantments;
    }

    /**
     * Returns the list read from "custom_aliases" at the last load, not a copy built here.
     */
    public List<String> getCustomAliases() {
        return customAliases;
    }

}
