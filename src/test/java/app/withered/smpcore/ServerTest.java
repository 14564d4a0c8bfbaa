package app.withered.smpcore;

import app.withered.smpcore.misc.MOTD;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.io.TempDir;
import standin.Server;

/** Starts the stand-in server in a fresh run folder and loads Main from the test class path, as the host loads a jar. */
abstract class ServerTest {

    @TempDir
    File dir;
    Server server;
    JavaPlugin plugin;

    /** Writes these config.yml lines (null for none), runs the console lines before the plugin is enabled, then enables it. */
    Server start(String config, String... before) throws Exception {
        server = new Server(dir, "world", "resources", "mines");
        if (config != null) {
            new File(dir, "plugins/SMPCore").mkdirs();
            Files.writeString(dir.toPath().resolve("plugins/SMPCore/config.yml"), config);
        }
        run(before);
        plugin = server.load(getClass().getClassLoader());
        plugin.onEnable();
        server.awaitAsync();
        return server;
    }

    /** Disables the plugin and starts again in the same run folder, without the message a new JVM would not hold. */
    void restart() throws Exception {
        plugin.onDisable();
        MOTD.MOTDmessage = null;
        start(null);
    }

    void run(String... lines) {
        for (String line : lines) server.run(line);
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    /** The player's last message, without colour codes. */
    String last(String name) {
        List<String> messages = player(name).messages;
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).replaceAll("§.", "");
    }

    boolean logged(String text) {
        return server.lines.contains("[SMPCore] " + text);
    }

    String where(String name) {
        return player(name).getLocation().toString();
    }

    Material type(String world, int x, int y, int z) {
        return server.worlds.get(world).getBlockAt(x, y, z).getType();
    }
}
