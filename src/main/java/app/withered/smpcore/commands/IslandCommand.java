/*
 * Handles /island by teleporting a player to one of two destinations, the resource island or the
 * mines, chosen by the first argument. Each destination is gated by an enabled flag and a minimum
 * experience level from the plugin config. Its world name and x, y, z come from config keys
 * sharing the isl-res- or isl-mns- prefix. Console senders get only a log line.
 */
package app.withered.smpcore.commands;

import app.withered.smpcore.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IslandCommand implements CommandExecutor {

    private final Main main;

    public ArrayList<Player> justmnsps = new ArrayList<Player>();

    public IslandCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(sender instanceof Player) {

            Player player = (Player) sender;

            // With no arguments only the usage line is shown; otherwise only args[0] is read and
            // any later arguments are ignored.
            if(args.length == 0) {

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fUsage: &7/island <island>"));

            } else {

                // Matching is exact and case-sensitive, so res works but Res falls through to the
                // list of islands.
                if(args[0].equals("resource") || args[0].equals("resources") || args[0].equals("res")) {

                    if(main.config.getBoolean("isl-res-enabled")) {

                        // Level greater than the requirement minus one means level at least the
                        // requirement: with isl-res-levelreq 10, level 9 fails (9 > 9 is false)
                        // and level 10 passes.
                        if (player.getLevel() > main.config.getInt("isl-res-levelreq") - 1) {

                            // The world is looked up by name on each use, and this Location
                            // constructor leaves yaw and pitch at zero.
                            player.teleport(new Location(Bukkit.getWorld(main.config.getString("isl-res-world")), main.config.getDouble("isl-res-x"), main.config.getDouble("isl-res-y"), main.config.getDouble("isl-res-z")));

                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Sent you to &athe Resource island"));

                        } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou must be &aLevel 10&c or higher to use that"));

                    } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe resource island isn't enabled on this server"));

                } else if(args[0].equals("mines") || args[0].equals("mns")) {

                    if(main.config.getBoolean("isl-mns-enabled")) {

                        if (player.getLevel() > main.config.getInt("isl-mns-levelreq") - 1) {

                            // The mines answer to mines and mns; MiscEvents sends players here by
                            // running island mns as them, so these same checks apply.
                            player.teleport(new Location(Bukkit.getWorld(main.config.getString("isl-mns-world")), main.config.getDouble("isl-mns-x"), main.config.getDouble("isl-mns-y"), main.config.getDouble("isl-mns-z")));

                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Sent you to &athe Mines"));

                            player.sendMessage(ChatColor.GRAY + "To go back, use /island resources");

                        } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou must be &aLevel 15&c or higher to use that"));

                    } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe mines island isn't enabled on this server"));

                } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fIslands: &7resources&8, &7mines"));

            }

        } else {

            //sender isn't a player

            main.getLogger().info("That is a player-only command");

        }

        // Returns true on every path, including refusals, so the server never falls back to
        // printing the command's usage text.
        return true;
    }
}
