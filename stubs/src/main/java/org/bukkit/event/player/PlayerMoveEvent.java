// Stand-in of the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import standin.Event;

public class PlayerMoveEvent extends Event {

    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
