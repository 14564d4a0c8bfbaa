/*
 * Turns the configured restriction and mining worlds into regenerating areas for players who are
 * not on the bypass list. One tick after a break, the block becomes bedrock, except crops and
 * grass, which keep their type. The player also hears a sound and gets XP for ores, and twenty
 * seconds later the original type comes back. Placing blocks, and right-clicking or stepping on
 * them, is cancelled in either world. The bypass list is read from the RestrictionCore instance
 * that Main creates for /block-bypass.
 */
package app.withered.smpcore.blocks;

import app.withered.smpcore.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Blocks implements Listener {

    /**
     * Both fields are static and are set by the constructor, so they point at the newest Blocks
     * and its Main.
     */
    public static Blocks get;
    public static Main main;

    public Blocks(Main main) {
        get = this;
        this.main = main;
    }

    /**
     * One generator shared by both break branches, used only for the sound volume.
     */
    static Random r = new Random();

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        // RestrictionCore.get must already be set; that happens when Main builds the /block-bypass
        // executor during onEnable, before any event can reach this listener.
        if (!RestrictionCore.get.bypassPlayers.contains(event.getPlayer())) {
            // If both features name the same world, this branch and the mining one both run for a
            // single break, so the sound plays twice and XP is given twice.
            if (main.config.getBoolean("isl-res-enabled") && event.getPlayer().getWorld() == Bukkit.getWorld(main.config.getString("isl-res-world"))) {
                Block b = event.getBlock();
                Material m = b.getType();
                Player p = event.getPlayer();

                // The change waits one tick because the break event fires before the server
                // removes the block; a type set now would be replaced by air when the break
                // completes.
                Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                    @Override
                    public void run() {
                        // setType applies the material's default block data, so a broken crop or
                        // grass comes back as the same type but without its former data.
                        if (m == Material.WHEAT) {
                            b.setType(Material.WHEAT);
                        } else if (m == Material.GRASS || m == Material.TALL_GRASS) {
                            b.setType(m);
                        } else {
                            // Every other block, ores included, shows as bedrock until the restore
                            // task runs.
                            b.setType(Material.BEDROCK);
                        }
                    }
                }, 1);

                // The volume ranges from 0.025 up to 0.8.
                float randomVolume = 0.025F + r.nextFloat() * (0.8F - 0.025F);
                // Example: a nextFloat() of 0.5 gives 0.025 + 0.5 × 0.775 = 0.4125, and the pitch
                // stays at 1.
                p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, randomVolume, 1F);

                // The XP is added on top of the normal drops, since the event is not cancelled;
                // blocks not listed here give no extra XP.
                if (m == Material.COAL_ORE || m == Material.IRON_ORE || m == Material.GOLD_ORE || m == Material.NETHER_GOLD_ORE ||
                        m == Material.REDSTONE_ORE || m == Material.LAPIS_ORE || m == Material.EMERALD_ORE || m == Material.DEEPSLATE_COAL_ORE ||
                        m == Material.DEEPSLATE_IRON_ORE || m == Material.DEEPSLATE_GOLD_ORE || m == Material.DEEPSLATE_REDSTONE_ORE ||
                        m == Material.DEEPSLATE_LAPIS_ORE || m == Material.DEEPSLATE_EMERALD_ORE) {
                    p.giveExp(3);
                } else if (m == Material.DIAMOND_ORE || m == Material.DEEPSLATE_DIAMOND_ORE) {
                    p.giveExp(4);
                } else if (m == Material.ANCIENT_DEBRIS) {
                    p.giveExp(8);
                }

                // 20 * 20 is 400 ticks, about twenty seconds at the normal 20 ticks per second.
                // The task restores the material captured at break time, whatever the block has
                // become by then.
                Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                    @Override
                    public void run() {
                        b.setType(m);
                    }
                }, 20 * 20);
            }

            // Same steps as the restriction-world branch above, keyed on the isl-mns settings.
            if (main.config.getBoolean("isl-mns-enabled") && event.getPlayer().getWorld() == Bukkit.getWorld(main.config.getString("isl-mns-world"))) {
                Block b = event.getBlock();
                Material m = b.getType();
                Player p = event.getPlayer();

                Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                    @Override
                    public void run() {
                        if (m == Material.WHEAT) {
                            b.setType(Material.WHEAT);
                        } else if (m == Material.GRASS || m == Material.TALL_GRASS) {
                            b.setType(m);
                        } else {
                            b.setType(Material.BEDROCK);
                        }
                    }
                }, 1);

                float randomVolume = 0.025F + r.nextFloat() * (0.8F - 0.025F);
                p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, randomVolume, 1F);

                if (m == Material.COAL_ORE || m == Material.IRON_ORE || m == Material.GOLD_ORE || m == Material.NETHER_GOLD_ORE ||
                        m == Material.REDSTONE_ORE || m == Material.LAPIS_ORE || m == Material.EMERALD_ORE || m == Material.DEEPSLATE_COAL_ORE ||
                        m == Material.DEEPSLATE_IRON_ORE || m == Material.DEEPSLATE_GOLD_ORE || m == Material.DEEPSLATE_REDSTONE_ORE ||
                        m == Material.DEEPSLATE_LAPIS_ORE || m == Material.DEEPSLATE_EMERALD_ORE) {
                    p.giveExp(3);
                } else if (m == Material.DIAMOND_ORE || m == Material.DEEPSLATE_DIAMOND_ORE) {
                    p.giveExp(4);
                } else if (m == Material.ANCIENT_DEBRIS) {
                    p.giveExp(8);
                }

                Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
                    @Override
                    public void run() {
                        b.setType(m);
                    }
                }, 20 * 20);
            }
        }
    }

    @EventHandler
    public void onWrongInteract(PlayerInteractEvent event) {
        // Unlike onBlockBreak, this checks only the two world names and not the enabled flags, so
        // interaction stays blocked in a configured world even when its feature is off.
        if (!RestrictionCore.get.bypassPlayers.contains(event.getPlayer()) && (event.getPlayer().getWorld() == Bukkit.getWorld(main.config.getString("isl-res-world")) || event.getPlayer().getWorld() == Bukkit.getWorld(main.config.getString("isl-mns-world")))) {
            // Left clicks and clicks in the air pass through, so players can still start breaking
            // blocks and trigger onBlockBreak.
            if (event.getAction() == Action.PHYSICAL || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // Basically, if the user is trying to (1) step on pressure plates or (2) interact with items like buttons, levers, etc
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        // Uses the same world test as onWrongInteract; any placement there by a player who is not
        // bypassed is cancelled.
        if (!RestrictionCore.get.bypassPlayers.contains(event.getPlayer()) && (event.getPlayer().getWorld() == Bukkit.getWorld(main.config.getString("isl-res-world")) || event.getPlayer().getWorld() == Bukkit.getWorld(main.config.getString("isl-mns-world")))) {
            event.setCancelled(true);
        }
    }
}
