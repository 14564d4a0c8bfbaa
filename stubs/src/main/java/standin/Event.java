// Part of the stand-in server: the base of the stand-in events, with the player (if any) and the cancelled mark.
package standin;

import org.bukkit.entity.Player;

public class Event {

    private final Player player;
    private boolean cancelled;

    public Event(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
