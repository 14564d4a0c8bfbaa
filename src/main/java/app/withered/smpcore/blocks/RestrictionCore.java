/*
 * Keeps the list of players exempt from the world restrictions in Blocks, and lets operators edit
 * it through /block-bypass. The constructor publishes the instance in a static field so that
 * Blocks can read the list; Main constructs it once while binding the command.
 */
package app.withered.smpcore.blocks;

import app.withered.smpcore.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RestrictionCore implements CommandExecutor {

    public static RestrictionCore get;
    public static Main main;
    /**
     * Holds Player objects and allows duplicates; entries stay until removed, since nothing here
     * clears the list.
     */
    public ArrayList<Player> bypassPlayers = new ArrayList<>();


    public RestrictionCore(Main main) {
        get = this;
        this.main = main;
    }

    /**
     * Always returns true, so the server never prints the command's usage text from the plugin
     * description; each error gets its own message instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player)sender;

            if (player.isOp()) {
                // Arguments past the second are ignored.
                if (args.length < 2) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&fUsage: &7/block-bypass <player> <add|remove>"));
                } else {
                    // Resolves only online players, so an unknown or offline name gets the usage
                    // message.
                    Player arg0Target = Bukkit.getPlayer(args[0]);
                    if (arg0Target != null) {
                        // The subcommand match is case-sensitive, so "Add" falls through to the
                        // usage message.
                        if (args[1].equals("add")) {
                            // Adding a player who is already on the list stores a second copy.
                            bypassPlayers.add(arg0Target);
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Successfully added &f&o" + arg0Target.getName() + " &9to the bypass"));
                        } else if (args[1].equals("remove")) {
                            // ArrayList.remove drops only the first match, so a player added twice
                            // is still bypassed after one remove. Removing someone who is not on
                            // the list still reports success.
                            bypassPlayers.remove(arg0Target);
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Successfully removed &f&o" + arg0Target.getName() + " &9from the bypass"));
                        } else {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&fUsage: &7/block-bypass <player> <add|remove>"));
                        }
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&fUsage: &7/block-bypass <player> <add|remove>"));
                    }
                }
            } else {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cInsufficient permissions"));
            }
        } else {
            // Console and other non-player senders get only this log line, and the list is not
            // changed.
            main.getLogger().info("That is a player-only command");
        }
        return true;
    }
}
