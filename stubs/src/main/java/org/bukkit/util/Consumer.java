// Stand-in of the Bukkit API.
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
