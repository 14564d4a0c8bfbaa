// Stand-in of the Bukkit API: a place in a world, whose type the world keeps.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import standin.Server;

public class Block {

    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.blocks.getOrDefault(coordinates(), Material.AIR);
    }

    public void setType(Material type) {
        world.blocks.put(coordinates(), type);
        Server.current.print("block " + this + " is now " + type);
    }

    /**
     * Only the face's vertical offset applies here; Bukkit's getRelative also moves along x and z.
     */
    public Block getRelative(BlockFace face) {
        return new Block(world, x, y + face.dy, z);
    }

    private String coordinates() {
        return x + " " + y + " " + z;
    }

    @Override
    public String toString() {
        return world + " " + coordinates();
    }
}
