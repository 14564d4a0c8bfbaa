/*
 * Handles /spawn by teleporting a player to the world and coordinates stored under the
 * server-spawn- config keys when server-spawn-enabled is true; console senders get only a log
 * line.
 */
package app.withered.smpcore.commands;

import app.withered.smpcore.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor {

    private final Main main;

    public SpawnCommand(Main main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(sender instanceof Player) {

            Player player = (Player) sender;

            // The flag and coordinates are read from config on every call, so an in-memory config
            // change applies the next time the command runs.
            if (main.config.getBoolean("server-spawn-enabled")) {

                player.teleport(new Location(Bukkit.getWorld(main.config.getString("server-spawn-world")), main.config.getDouble("server-spawn-x"), main.config.getDouble("server-spawn-y"), main.config.getDouble("server-spawn-z")));

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Sent you to &aSpawn"));

            } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThe spawn command isn't enabled on this server"));

        } else {

            //sender isn't a player

            main.getLogger().info("That is a player-only command");

        }

        // True is returned even when the command is refused, so the server never shows the
        // registered usage text.
        return true;
    }
}
