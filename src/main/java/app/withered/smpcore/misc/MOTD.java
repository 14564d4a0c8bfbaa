/*
 * Lets an operator or the console set the server-list message, and rebuilds the text shown on each
 * server-list ping from it and the server-mode and server-name config values. The current message
 * lives in the static MOTDmessage field, which the constructor seeds from motd-message; /setmotd
 * updates that field and saves it to config, and onPing reads it. The static get and main fields
 * hold the most recently constructed instance and its Main.
 */
package app.withered.smpcore.misc;

import app.withered.smpcore.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MOTD implements CommandExecutor, Listener {

    public static MOTD get;

    public static Main main;

    /**
     * Loaded from motd-message in config at start, and null until /setmotd runs if that key is missing.
     */
    public static String MOTDmessage;

    public MOTD(Main m) {
        get = this;
        main = m;
        MOTDmessage = main.config.getString("motd-message");
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(sender instanceof Player) {

            Player player = (Player) sender;

            if(player.isOp()) {

                if (args.length != 0) {

                    // A player's message is only the first argument, so /setmotd Hello World
                    // stores Hello.
                    MOTDmessage = args[0];
                    main.config.set("motd-message", MOTDmessage);
                    main.saveConfig();

                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9Successfully set the server MOTD to &f&o" + MOTDmessage));

                } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fUsage: &7/setmotd <motd>"));

            } else player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInsufficient permissions"));

        } else if (args.length != 0) {

            // Console arguments are joined with no separator: Hello World is stored as HelloWorld.
            MOTDmessage = String.join("", args);
            main.config.set("motd-message", MOTDmessage);
            main.saveConfig();

            main.getLogger().info("Successfully set the motd to " + MOTDmessage );

        } else main.getLogger().info("SETMOTD Usage: /setmotd <motd>");

        return true;
    }

    @EventHandler
    public void onPing(ServerListPingEvent e) {

        // Copies the field into the in-memory config on every ping without saving it to disk.
        main.config.set("motd-message", MOTDmessage);

        if(main.config.getBoolean("motd-enabled")) {

            // Checked first because every later branch calls equals on server-mode, which would
            // throw on null.
            if(main.config.getString("server-mode") == null) {

                //mode doesn't exist?!

                e.setMotd(ChatColor.translateAlternateColorCodes('&', "&4&lERROR\n&7Let us know: www.smp-server.example/r/discord"));

            } else if(MOTDmessage == null) {

                // With no message only maintenance has a layout, since that layout doesn't use the
                // message; any other mode gets the error text.
                if(main.config.getString("server-mode").equals("maintenance")) {

                    e.setMotd(ChatColor.translateAlternateColorCodes('&', "&7[&cMaintenance&7]\n&7www.smp-server.example/r/discord"));

                } else {

                    //some other error occurred

                    e.setMotd(ChatColor.translateAlternateColorCodes('&', "&4&lERROR\n&7Let us know: www.smp-server.example/r/discord"));

                }

            } else if(main.config.getString("server-mode").equals("online")) {

                // The server name and message pass through the ampersand colour translation too,
                // so colour codes in them take effect.
                e.setMotd(ChatColor.translateAlternateColorCodes('&', "&9&l" + main.config.getString("server-name") + "\n&7> &e" + MOTDmessage));

            } else if(main.config.getString("server-mode").equals("maintenance")) {

                e.setMotd(ChatColor.translateAlternateColorCodes('&', "&7[&cMaintenance&7]\n&7www.smp-server.example/r/discord"));

            } else if(main.config.getString("server-mode").equals("beta")) {

                e.setMotd(ChatColor.translateAlternateColorCodes('&', "&9&l" + main.config.getString("server-name") + "&7[&bBETA&7]\n&7> &e" + MOTDmessage));

            } else {

                //some other error occurred

                e.setMotd(ChatColor.translateAlternateColorCodes('&', "&4&lERROR\n&7Let us know: www.smp-server.example/r/discord"));

            }

        }

    }

}
