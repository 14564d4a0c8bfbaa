// Stand-in of the Bukkit API: the sound the plugin names.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP
}
