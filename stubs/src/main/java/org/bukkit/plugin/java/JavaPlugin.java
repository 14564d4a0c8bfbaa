// Stand-in of the Bukkit API: the server hands a plugin its plugin.yml, class loader and server before constructing it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.configuration.file.FileConfiguration;
import standin.Server;

public abstract class JavaPlugin {

    private final Server server = Server.current;
    private final ClassLoader loader = server.loader;
    private final Map<String, Object> description = server.description;
    private final String name = (String) description.get("name");
    private final File configFile = new File(server.dir, "plugins/" + name + "/config.yml");
    private final Logger logger = new Logger(name, null) {
        @Override
        public void info(String text) {
            server.print("[" + name + "] " + text);
        }
    };
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Loads plugins/NAME/config.yml, where it exists, over the jar's config.yml. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(Server.load(loader.getResource("config.yml")), Server.load(configFile));
        }
        return config;
    }

    /**
     * Uses the cached config without loading it, so a call before getConfig throws, whereas Bukkit
     * loads it first. A failed write also throws here instead of being logged.
     */
    public void saveConfig() {
        config.save(configFile);
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public Description getDescription() {
        return new Description();
    }

    public class Description {
        public String getVersion() {
            return String.valueOf(description.get("version"));
        }
    }
}
