// Stand-in of the Bukkit API: a named world of blocks at whole coordinates, AIR where none was set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;

public class World {

    private final String name;
    public final Map<String, Material> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    @Override
    public String toString() {
        return name;
    }
}
