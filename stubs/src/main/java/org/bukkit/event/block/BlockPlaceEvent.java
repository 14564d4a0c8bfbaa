// Stand-in of the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import standin.Event;

public class BlockPlaceEvent extends Event {

    public BlockPlaceEvent(Player player) {
        super(player);
    }
}
