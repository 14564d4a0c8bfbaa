// Stand-in of the Bukkit API: a player on the stand-in server. What happens to it is printed, and its messages kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import standin.Server;

public class Player implements CommandSender {

    private final Server server;
    private final String name;
    private final boolean op;
    private final int level;
    public int exp;
    public Location location;
    public final List<String> messages = new ArrayList<>();

    public Player(Server server, String name, int level, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.level = level;
        this.op = op;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Only the exp counter grows and the level stays fixed, unlike Bukkit, where gained experience
     * can raise the level.
     */
    public void giveExp(int amount) {
        exp += amount;
        server.print(name + " gained " + amount + " experience");
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Fires no teleport event and returns nothing, unlike Bukkit's teleport.
     */
    public void teleport(Location to) {
        location = to;
        server.print(name + " teleported to " + to);
    }

    @Override
    public void sendMessage(String text) {
        messages.add(text);
        server.print("[" + name + "] " + text);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        server.print(name + " hears " + sound + " at volume " + volume);
    }

    public boolean performCommand(String line) {
        return server.dispatch(this, line);
    }
}
