// Stand-in of the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import standin.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {

    private final Action action;

    /**
     * Carries no clicked block or item, unlike Bukkit's event.
     */
    public PlayerInteractEvent(Player player, Action action) {
        super(player);
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
