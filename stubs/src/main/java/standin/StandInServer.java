// The stand-in server's console: it enables the outside plug-in stand-ins named by --with, then every jar in
// ./plugins, and runs one console line at a time on its main thread, which ticks 20 times a second.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import com.roughlyunderscore.UnderscoreEnchants;

import me.clip.placeholderapi.PlaceholderAPI;
import me.codedred.playtimes.PlayTimes;
import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.Vault;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.enchantment.PrepareItemEnchantEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer extends Server {

    private static final Map<String, Supplier<JavaPlugin>> OUTSIDE_PLUGINS = Map.of(
            "Vault", Vault::new,
            "SimpleGems", () -> new JavaPlugin() { },
            "PlayTimes", PlayTimes::new,
            "PlaceholderAPI", PlaceholderAPI::new,
            "AdvancedEnchantments", () -> new JavaPlugin() { },
            "UnderscoreEnchants", UnderscoreEnchants::new);

    private static final List<String> VERBS = List.of("stop", "join", "op", "perm", "world", "give", "say", "inv", "view",
            "chat", "tab", "click", "close", "break", "kill", "drop", "anvil", "craft", "enchant", "papi");

    /**
     * A small table of real shapeless recipes: so many of one input make the result.
     */
    private record Recipe(Material input, int count, Material output, int amount) {
    }

    private static final List<Recipe> RECIPES = List.of(new Recipe(Material.SUNFLOWER, 1, Material.YELLOW_DYE, 2),
            new Recipe(Material.OAK_LOG, 1, Material.OAK_PLANKS, 4), new Recipe(Material.OAK_PLANKS, 2, Material.STICK, 4),
            new Recipe(Material.GOLD_INGOT, 1, Material.GOLD_NUGGET, 9));

    private boolean running = true;

    public StandInServer(File folder) {
        super(folder);
    }

    /**
     * A server in this folder with the outside plug-ins named and the plug-in that the class loader holds.
     */
    public static StandInServer start(File folder, ClassLoader plugin, String... with) throws Exception {
        StandInServer server = new StandInServer(folder);
        server.start(List.of(with));
        server.loadPlugin(plugin);
        return server;
    }

    public void start(List<String> with) throws Exception {
        // No run sends metrics off this machine: bStats starts switched off here.
        File metrics = new File(folder, "plugins/bStats/config.yml");
        if (!metrics.exists()) {
            metrics.getParentFile().mkdirs();
            Files.writeString(metrics.toPath(), "enabled: false\n");
        }
        for (String name : with) {
            if (!OUTSIDE_PLUGINS.containsKey(name))
                throw new IllegalArgumentException("No stand-in plug-in called " + name + "; there are " + OUTSIDE_PLUGINS.keySet());
            JavaPlugin plugin = OUTSIDE_PLUGINS.get(name).get();
            enablePlugin(plugin, new PluginDescriptionFile(name, "1.0-stand-in", plugin.getClass().getName()), getClass().getClassLoader());
        }
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null)
            for (File jar : jars)
                loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
    }

    /**
     * Runs one console line and returns what it printed.
     */
    public List<String> line(String line) {
        int from = output().size();
        print("> " + line);
        dispatchCommand(getConsoleSender(), line);
        List<String> printed = output();
        return printed.subList(from + 1, printed.size());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            tick();
    }

    /**
     * Console lines whose first word is in VERBS are handled here and never reach a plugin command
     * of the same name. A failing line is printed and still returns true, where Bukkit wraps the
     * failure in a CommandException.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        if (!(sender instanceof ConsoleCommandSender) || !VERBS.contains(args[0]))
            return super.dispatchCommand(sender, commandLine);
        try {
            consoleLine(args, commandLine);
        } catch (RuntimeException e) {
            print(String.format("[Server] Could not run '%s': %s", commandLine, e));
        }
        return true;
    }

    private void consoleLine(String[] args, String line) {
        switch (args[0]) {
            case "stop" -> {
                running = false;
                disablePlugins();
            }
            case "join" -> join(args[1]);
            case "op" -> {
                permissionsOf(args[1]).add("*");
                print("[Server] Made " + args[1] + " a server operator");
            }
            case "perm" -> {
                permissionsOf(args[1]).add(args[2]);
                print(String.format("[Server] Gave %s the permission %s", args[1], args[2]));
            }
            case "say" -> {
                String text = "[Server] " + ChatColor.stripColor(rest(line, 1));
                print(text);
                getOnlinePlayers().forEach(player -> player.sendMessage(text));
            }
            default -> {
                Player player = getPlayer(args[1]);
                if (player == null)
                    print("[Server] " + args[1] + " is not online");
                else
                    playerLine(player, args, line);
            }
        }
    }

    private void join(String name) {
        if (getPlayer(name) != null) {
            print("[Server] " + name + " is already online");
            return;
        }
        Player player = new Player(name, permissionsOf(name), new Location(getWorld("world")));
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void playerLine(Player player, String[] args, String line) {
        String name = player.getName();
        Inventory inventory = player.getInventory();
        switch (args[0]) {
            case "world" -> {
                player.teleport(new Location(getWorld(args[2])));
                print(String.format("[Server] %s is now in %s", name, args[2]));
            }
            case "give" -> give(player, args);
            case "inv" -> {
                show("inv " + name, inventory);
                if (player.getItemOnCursor() != null)
                    print(String.format("[inv %s] cursor: %s", name, player.getItemOnCursor()));
            }
            case "view" -> {
                Inventory top = player.getOpenInventory().getTopInventory();
                if (top instanceof CraftingInventory) {
                    print(String.format("[view %s] nothing open", name));
                    return;
                }
                print(String.format("[view %s] title: %s", name, ChatColor.stripColor(top.getTitle())));
                show("view " + name, top);
            }
            case "chat" -> player.chat(rest(line, 2));
            case "tab" -> {
                String[] typed = rest(line, 2).replaceFirst("^/", "").split(" ", -1);
                PluginCommand command = getPluginCommand(typed[0]);
                List<String> completions = command == null ? List.of()
                        : command.tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                print(String.format("[tab %s] %s", name, String.join(", ", completions)));
            }
            // Only left, right and shift clicks are modelled. Another click type, such as
            // NUMBER_KEY on a full slot with an empty cursor, falls through to PICKUP_HALF here,
            // where the real server reports hotbar or drop actions.
            case "click" -> click(player, Integer.parseInt(args[2]), args.length > 3 ? ClickType.valueOf(args[3].toUpperCase()) : ClickType.LEFT);
            case "close" -> {
                player.closeInventory();
                print(String.format("[close %s] closed", name));
            }
            case "break" -> {
                Material type = Material.valueOf(args[2].toUpperCase());
                BlockBreakEvent event = call(new BlockBreakEvent(new Block(type, player.getLocation()), player));
                print(String.format("[break %s] %s%s", name, type, event.isCancelled() ? " (cancelled)" : ""));
                // The drop is one item of the broken block's own type, so stone drops stone here,
                // where vanilla drops cobblestone unless the tool has Silk Touch.
                if (!event.isCancelled() && event.isDropItems())
                    player.getWorld().dropItemNaturally(player.getLocation(), new ItemStack(type));
            }
            case "kill" -> {
                EntityType type = EntityType.valueOf(args[2].toUpperCase());
                call(new EntityDeathEvent(new LivingEntity(type, player.getLocation(), player)));
                print(String.format("[kill %s] %s", name, type));
            }
            case "drop" -> {
                int slot = Integer.parseInt(args[2]);
                ItemStack stack = inventory.getItem(slot);
                if (stack == null || call(new PlayerDropItemEvent(player, new Item(stack))).isCancelled()) {
                    print(String.format("[drop %s] %s", name, stack == null ? "slot " + slot + " is empty" : "cancelled, slot " + slot + " kept"));
                    return;
                }
                inventory.setItem(slot, null);
                player.getWorld().dropItemNaturally(player.getLocation(), stack);
            }
            case "anvil" -> anvil(player, args, line);
            // Any arrangement of the right number of matching stacks makes the result, and amounts
            // in each slot are ignored. For example, two oak-plank slots anywhere in the grid give
            // 4 sticks, though vanilla needs the planks stacked vertically.
            case "craft" -> {
                CraftingInventory grid = new CraftingInventory();
                for (int i = 2; i < args.length; i++)
                    if (!args[i].equals("-"))
                        grid.setItem(i - 1, inventory.getItem(Integer.parseInt(args[i])));
                grid.setResult(recipe(grid));
                call(new PrepareItemCraftEvent(new InventoryView(grid, player)));
                print(String.format("[craft %s] result: %s", name, describe(grid.getResult())));
            }
            case "enchant" -> {
                // The table holds only the chosen item, with no lapis. The printed line says it
                // offers enchantments whether or not the item can be enchanted, since no offers
                // are worked out here.
                Inventory table = new Inventory(null, 2, "Enchant", InventoryType.ENCHANTING);
                table.setItem(0, inventory.getItem(Integer.parseInt(args[2])));
                boolean cancelled = call(new PrepareItemEnchantEvent(new InventoryView(table, player))).isCancelled();
                print(String.format("[enchant %s] %s", name, cancelled ? "cancelled" : "offers enchantments"));
            }
            case "papi" -> {
                PlaceholderAPI placeholders = (PlaceholderAPI) getPluginManager().getPlugin("PlaceholderAPI");
                print(placeholders == null ? "[Server] PlaceholderAPI is not enabled"
                        : String.format("[papi %s] %s", name, placeholders.setPlaceholders(player, rest(line, 2))));
            }
            default -> throw new IllegalStateException(args[0]);
        }
    }

    private void give(Player player, String[] args) {
        int next = 3;
        int amount = args.length > 3 && args[3].matches("\\d+") ? Integer.parseInt(args[next++]) : 1;
        ItemStack stack = new ItemStack(Material.valueOf(args[2].toUpperCase()), amount);
        for (; next < args.length; next++) {
            String[] enchantment = args[next].split(":");
            stack.addUnsafeEnchantment(Enchantment.getByKey(NamespacedKey.minecraft(enchantment[0].toLowerCase())), Integer.parseInt(enchantment[1]));
        }
        player.getInventory().addItem(stack).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
        print(String.format("[Server] Gave %s to %s", stack, player.getName()));
    }

    /**
     * The action comes from the cursor and the slot; after the handlers, an uncancelled click does it.
     */
    private void click(Player player, int rawSlot, ClickType click) {
        InventoryView view = player.getOpenInventory();
        Inventory top = view.getTopInventory();
        if (top instanceof CraftingInventory) {
            print(String.format("[click %s] nothing open", player.getName()));
            return;
        }
        boolean inTop = rawSlot < top.getSize();
        Inventory clicked = inTop ? top : player.getInventory();
        int slot = inTop ? rawSlot : rawSlot - top.getSize();
        InventoryAction action = action(click, player.getItemOnCursor(), clicked.getItem(slot));
        boolean cancelled = call(new InventoryClickEvent(view, clicked, slot, click, action)).isCancelled();
        print(String.format("[click %s] %s%s", player.getName(), action, cancelled ? " (cancelled)" : ""));
        if (!cancelled)
            perform(action, player, clicked, slot, inTop ? player.getInventory() : top);
    }

    private static InventoryAction action(ClickType click, ItemStack cursor, ItemStack current) {
        if (click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT)
            return current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        if (cursor == null)
            return current == null ? InventoryAction.NOTHING : click == ClickType.LEFT ? InventoryAction.PICKUP_ALL : InventoryAction.PICKUP_HALF;
        if (current == null)
            return click == ClickType.LEFT ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_ONE;
        if (!current.isSimilar(cursor))
            return InventoryAction.SWAP_WITH_CURSOR;
        if (current.getAmount() >= current.getType().getMaxStackSize())
            return InventoryAction.NOTHING;
        if (click == ClickType.RIGHT)
            return InventoryAction.PLACE_ONE;
        return current.getAmount() + cursor.getAmount() <= current.getType().getMaxStackSize() ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
    }

    private static void perform(InventoryAction action, Player player, Inventory clicked, int slot, Inventory other) {
        ItemStack cursor = player.getItemOnCursor();
        ItemStack current = clicked.getItem(slot);
        switch (action) {
            case PICKUP_ALL -> {
                player.setItemOnCursor(current);
                clicked.setItem(slot, null);
            }
            case PICKUP_HALF -> {
                ItemStack half = current.clone();
                half.setAmount((current.getAmount() + 1) / 2);
                current.setAmount(current.getAmount() - half.getAmount());
                if (current.getAmount() == 0)
                    clicked.setItem(slot, null);
                player.setItemOnCursor(half);
            }
            case PLACE_ALL, PLACE_SOME, PLACE_ONE -> {
                int moved = action == InventoryAction.PLACE_ONE ? 1 : cursor.getAmount();
                if (current == null) {
                    ItemStack placed = cursor.clone();
                    placed.setAmount(moved);
                    clicked.setItem(slot, placed);
                } else {
                    moved = Math.min(moved, current.getType().getMaxStackSize() - current.getAmount());
                    current.setAmount(current.getAmount() + moved);
                }
                cursor.setAmount(cursor.getAmount() - moved);
                player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
            }
            case SWAP_WITH_CURSOR -> {
                clicked.setItem(slot, cursor);
                player.setItemOnCursor(current);
            }
            case MOVE_TO_OTHER_INVENTORY -> clicked.setItem(slot, other.addItem(current).get(0));
            default -> {
            }
        }
    }

    /**
     * The result is the first item, renamed, with the second item's enchantments added.
     */
    private void anvil(Player player, String[] args, String line) {
        AnvilInventory anvil = new AnvilInventory();
        int named = Arrays.asList(args).indexOf("name");
        int inputs = named < 0 ? args.length : named;
        for (int i = 2; i < inputs && i < 4; i++)
            anvil.setItem(i - 2, player.getInventory().getItem(Integer.parseInt(args[i])));
        ItemStack result = null;
        if (anvil.getItem(0) != null && (named >= 0 || anvil.getItem(1) != null)) {
            result = anvil.getItem(0).clone();
            ItemMeta meta = result.getItemMeta();
            if (named >= 0)
                meta.setDisplayName(rest(line, named + 1));
            if (anvil.getItem(1) != null)
                anvil.getItem(1).getItemMeta().getEnchants().forEach((enchantment, level) -> meta.addEnchant(enchantment, level, true));
            result.setItemMeta(meta);
        }
        PrepareAnvilEvent event = call(new PrepareAnvilEvent(new InventoryView(anvil, player), result));
        print(String.format("[anvil %s] result: %s", player.getName(), describe(event.getResult())));
    }

    private static ItemStack recipe(CraftingInventory grid) {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : grid.getContents())
            if (item != null)
                items.add(item);
        for (Recipe recipe : RECIPES)
            if (items.size() == recipe.count() && items.stream().allMatch(item -> item.getType() == recipe.input()))
                return new ItemStack(recipe.output(), recipe.amount());
        return null;
    }

    private <T extends Event> T call(T event) {
        getPluginManager().callEvent(event);
        return event;
    }

    private void show(String label, Inventory inventory) {
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++)
            if (contents[slot] != null)
                print(String.format("[%s] %s: %s", label, slot, contents[slot]));
    }

    private static String describe(ItemStack item) {
        return item == null || item.getType() == Material.AIR ? "none" : item.toString();
    }

    /**
     * The line after its first words, as typed.
     */
    private static String rest(String line, int words) {
        int at = -1;
        for (int i = 0; i < words; i++)
            at = line.indexOf(' ', at + 1);
        return line.substring(at + 1);
    }

    public static void main(String[] args) throws Exception {
        List<String> with = args.length > 1 && args[0].equals("--with") ? List.of(args[1].split(",")) : List.of();
        StandInServer server = new StandInServer(new File("."));
        server.start(with);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (server.running) {
            long next = System.currentTimeMillis() + 50;
            server.tick();
            String line;
            while (server.running && (line = lines.poll()) != null)
                if (!line.isBlank())
                    server.line(line);
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
        System.exit(0);
    }
}
