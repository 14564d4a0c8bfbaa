// Stand-in of the Bukkit API: only what the plugin calls. Each call goes to the running stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;
import standin.Server;

public final class Bukkit {

    public static World getWorld(String name) {
        return Server.current.worlds.get(name);
    }

    public static Player getPlayer(String name) {
        return Server.current.getPlayer(name);
    }

    public static Server getPluginManager() {
        return Server.current;
    }

    public static Server getScheduler() {
        return Server.current;
    }
}
