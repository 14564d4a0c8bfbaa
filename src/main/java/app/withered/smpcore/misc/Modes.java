/*
 * Handles /mode, which stores one of three server modes, online, maintenance or beta, under
 * server-mode in the config and saves it. MOTD's ping handler reads that value to choose the
 * server-list layout. Players must be operators, while console senders pass without a check and
 * get their replies in the log. The constructor publishes itself and the Main instance in static
 * fields.
 */
package app.withered.smpcore.misc;

import app.withered.smpcore.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Modes implements CommandExecutor {

    public static Modes get;

    public static Main main;

    public Modes(Main m) {
        get = this;
        main = m;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(sender instanceof Player) {

            Player player = (Player) sender;

            if(player.isOp()) {

                if (args.length != 0) {

                    // Only the exact lowercase names match; anything else lists the modes and
                    // leaves server-mode unchanged.
                    if(args[0].equals("online")) {

                        main.config.set("server-mode", "online");

                        // The reply reads the value back from config rather than echoing the
                        // argument, so it shows what was actually stored.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Successfully set the server mode to &f&o" + main.config.getString("server-mode") ));

                    } else if(args[0].equals("maintenance")) {

                        main.config.set("server-mode", "maintenance");

                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Successfully set the server mode to &f&o" + main.config.getString("server-mode")));

                    } else if(args[0].equals("beta")) {

                        main.config.set("server-mode", "beta");

                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Successfully set the server mode to &f&o" + main.config.getString("server-mode")));

                    } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fModes: &7online&8, &7maintenance&8, &7beta"));

                    // Runs for unmatched names too, writing the config back with server-mode
                    // unchanged.
                    main.saveConfig();

                } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fUsage: &7/mode <mode>"));

            } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInsufficient permissions"));

        } else if (args.length != 0) {

            // The console branch repeats the player branch without the operator check, and also
            // saves after any argument.
            if(args[0].equals("online")) {

                main.config.set("server-mode", "online");

                main.getLogger().info("Successfully set the server mode to " + main.config.getString("server-mode") );

            } else if(args[0].equals("maintenance")) {

                main.config.set("server-mode", "maintenance");

                main.getLogger().info("Successfully set the server mode to " + main.config.getString("server-mode") );

            } else if(args[0].equals("beta")) {

                main.config.set("server-mode", "beta");

                main.getLogger().info("Successfully set the server mode to " + main.config.getString("server-mode") );

            } else main.getLogger().info("Modes: online, maintenance, beta");

            main.saveConfig();

        } else main.getLogger().info("MODE Usage: /mode <mode>");

        return true;
    }

}
