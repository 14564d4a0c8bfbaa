// Stand-in of the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import standin.Event;

public class BlockBreakEvent extends Event {

    private final Block block;

    /**
     * Takes the player first; Bukkit's constructor takes the block, then the player.
     */
    public BlockBreakEvent(Player player, Block block) {
        super(player);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
