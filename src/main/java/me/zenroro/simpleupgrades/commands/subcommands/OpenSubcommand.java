/*
 * Opens the upgrade selector menu for a player sender; this is also what the bare command runs.
 * The checks go in order: player, then bounds, then permission. Only after those is the world
 * checked, and in a world that check rejects, nothing is opened here.
 */
package me.zenroro.simpleupgrades.commands.subcommands;

import java.util.List;

import me.zenroro.simpleupgrades.SimpleUpgradesPlugin;
import me.zenroro.simpleupgrades.api.command.SubCommand;
import me.zenroro.simpleupgrades.api.gui.Menu;
import me.zenroro.simpleupgrades.api.gui.MenuActionType;
import me.zenroro.simpleupgrades.api.gui.menu.UpgradeSelectorMenu;
import me.zenroro.simpleupgrades.utils.BlacklistedWorlds;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OpenSubcommand extends SubCommand {

    public OpenSubcommand(String command, String subcommand, String syntax, int minArgs, int maxArgs, boolean needPermission, String permission) {
        super(command, subcommand, syntax, minArgs, maxArgs, needPermission, permission);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!isAPlayer(sender))
            return;

        if (!correctSyntax(sender, args))
            return;

        if (needPermission() && !hasPermission(sender)) {
            noPermissionMessage(sender, getPermission());
            return;
        }

        // The cast relies on the isAPlayer check at the top of execute.
        Player player = (Player) sender;

        if (BlacklistedWorlds.canExecuteInThisWorld(player)) {
            // The menu is built from the per-player utility the plugin hands out. The opening
            // sound is played only after the menu has opened.
            Menu menu = new UpgradeSelectorMenu(SimpleUpgradesPlugin.getPlayerMenuUtility(player));
            menu.open();
            menu.manageSound(MenuActionType.MAIN_MENU_OPEN);
        }
    }

    @Override
    public List<String> getArgsCompleter(int index, String[] args, CommandSender commandSender) {
        return null;
    }
}
