/*
 * Starts the plugin. It builds the block, MOTD and misc listeners, asks the update endpoint for
 * the latest version in the background, binds the five commands to their executors, registers the
 * listeners and writes default config values to disk. The update result arrives later through a
 * callback, which stores it in utdVer and reports it to the log and to online operators. Other
 * classes reach shared state, such as the config field, through the Main instance they are given.
 */
package app.withered.smpcore;

import app.withered.smpcore.blocks.Blocks;
import app.withered.smpcore.blocks.RestrictionCore;
import app.withered.smpcore.commands.IslandCommand;
import app.withered.smpcore.commands.SpawnCommand;
import app.withered.smpcore.misc.MOTD;
import app.withered.smpcore.misc.MiscEvents;
import app.withered.smpcore.misc.Modes;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Self-reference that stays null until onEnable assigns it; isUTD reads the version through
     * it, so isUTD must not run before onEnable.
     */
    public Main main;
    /**
     * Loaded once when the plugin object is built; listeners and commands read settings such as
     * the restriction world names through this field.
     */
    final public FileConfiguration config = getConfig();
    /**
     * Stays 0.0 until the update callback runs, and is never set if the check fails or returns an
     * empty reply.
     */
    public double utdVer;
    @Override
    public void onEnable() {
        // Plugin startup logic
        getLogger().info("Started SMPCore");
        this.main = this;

        // Blocks
        Blocks blocks = new Blocks(this);
        // MOTD
        MOTD motd = new MOTD(this);
        // Misc Events
        MiscEvents events = new MiscEvents(this, new IslandCommand(this));

        Updates updates = new Updates(this, 94936);
        // The callback runs after onEnable has returned, inside the task that Updates starts, so
        // startup never waits on the network.
        updates.getLatestVersion(utdVersion -> {
            utdVer = Double.parseDouble(utdVersion);
            if (isUTD()) {
                getLogger().info(" ");
                getLogger().info("********************");
                getLogger().info("Yay! SMPCore is up to date!");
                getLogger().info("********************");
                getLogger().info(" ");
            } else {
                getLogger().info(" ");
                getLogger().info("********************");
                getLogger().info("SMPCore is not up to date! Download to avoid bugs.");
                getLogger().info("You're using version " + getDescription().getVersion() + " and the latest version is " + utdVersion);
                getLogger().info("Download: https://www.spigotmc.org/resources/smpcore.94936/");
                getLogger().info("********************");
                getLogger().info(" ");
                // Operators online at the moment of the check are told here; those who join later
                // are told by MiscEvents.onPlayerJoin.
                for (Player p : getServer().getOnlinePlayers()) {
                    if (p.isOp()) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9&lSMPCore &7> &4SMPCore &cis not up to date! Download to avoid bugs."));
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9&lSMPCore &7> &cDownload: &4https://www.spigotmc.org/resources/smpcore.94936/"));
                    }
                }
            }
        });


        // SPAWN COMMAND
        getServer().getPluginCommand("spawn").setExecutor(new SpawnCommand(this));

        // ISLAND COMMAND
        getServer().getPluginCommand("island").setExecutor(new IslandCommand(this));

        // RESTRICTION BYPASS COMMAND
        getServer().getPluginCommand("block-bypass").setExecutor(new RestrictionCore(this));

        // MOTD COMMAND
        getServer().getPluginCommand("setmotd").setExecutor(new MOTD(this));

        // MODE COMMAND
        getServer().getPluginCommand("mode").setExecutor(new Modes(this));


        // Event Listeners
        Bukkit.getPluginManager().registerEvents(blocks, this);
        // The MOTD registered here is a separate object from the /setmotd executor, and the
        // IslandCommand given to MiscEvents is separate from the /island one.
        Bukkit.getPluginManager().registerEvents(motd, this);
        Bukkit.getPluginManager().registerEvents(events, this);


        // Config setter
        config.options().copyDefaults(true);
        // copyDefaults(true) followed by saveConfig writes any keys from the bundled defaults that
        // the file lacks, so a first start produces a full config file.
        saveConfig();
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        getLogger().info("Shut down SMPCore");
    }


    /**
     * Treats the install as current unless the fetched version is strictly higher. For example,
     * installed 1.4 against latest 1.5 gives false, while 1.5 against 1.5, or against the 0.0 left
     * by a failed check, gives true. Both sides are parsed as doubles.
     */
    public boolean isUTD() {
        if (main.utdVer > Double.parseDouble(main.getDescription().getVersion())) {
            return false;
        } else {
            return true;
        }
    }
}
