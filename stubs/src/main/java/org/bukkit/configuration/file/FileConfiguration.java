// Stand-in of the Bukkit API: flat keys over the bundled defaults, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import standin.Server;

public class FileConfiguration {

    private final Map<String, Object> defaults, values;
    private boolean copyDefaults;

    public FileConfiguration(Map<String, Object> defaults, Map<String, Object> values) {
        this.defaults = defaults;
        this.values = values;
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    /**
     * Keys are flat here, so a dotted key names no section, unlike Bukkit's path keys.
     */
    private Object get(String key) {
        return values.containsKey(key) ? values.get(key) : defaults.get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public int getInt(String key) {
        return get(key) instanceof Number n ? n.intValue() : 0;
    }

    public double getDouble(String key) {
        return get(key) instanceof Number n ? n.doubleValue() : 0;
    }

    public void set(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public void save(File file) {
        Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        out.putAll(values);
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), Server.YAML.dump(out));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
