// Stand-in of the Bukkit API: the face the plugin names.
package org.bukkit.block;

public enum BlockFace {
    DOWN(-1);

    final int dy;

    BlockFace(int dy) {
        this.dy = dy;
    }
}
