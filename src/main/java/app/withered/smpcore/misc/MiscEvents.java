/*
 * Two listeners share the plugin's Main. On join, operators are told when main.isUTD() returns
 * false. On move, a player standing on light gray stained glass in the resource island's world is
 * sent to the mines by running the island command as that player.
 */
package app.withered.smpcore.misc;

import app.withered.smpcore.Main;
import app.withered.smpcore.commands.IslandCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class MiscEvents implements Listener {

    Main main;
    IslandCommand islcmd;

    public MiscEvents(Main m, IslandCommand icd) {
        main = m;
        islcmd = icd;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        if(p.isOp()) {

            if (!main.isUTD()) {

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9&lSMPCore &7> &4SMPCore &cis not up to date! Download to avoid bugs."));

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9&lSMPCore &7> &cDownload: &4https://www.spigotmc.org/resources/smpcore.94936/"));

            }

        }

    }

    int cooldown = 0;
    @EventHandler
    public void onMove(PlayerMoveEvent ev) throws InterruptedException {

        Player p = ev.getPlayer();

        // standing on light gray stained glass on the resource island sends the player to the mines
        if(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.LIGHT_GRAY_STAINED_GLASS) {

            // Running the command instead of teleporting here keeps IslandCommand's mines enabled
            // flag and level requirement in force. The check runs on each move event, head turns
            // included, for as long as the player stays on the glass.
            if(main.config.getBoolean("isl-res-enabled") && p.getWorld() == Bukkit.getWorld(main.config.getString("isl-res-world"))) {

                p.performCommand("island mns");

            }

        }

    }

}
