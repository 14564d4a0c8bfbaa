/*
 * Checks start-up and shutdown: enabling in an empty run folder logs a start line and saves a
 * config.yml. That file must hold every default key in the listed order, and each of the five
 * commands must get an executor. Disabling then logs a shutdown line.
 */
package app.withered.smpcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import standin.Server;

class MainTest extends ServerTest {

    @Test
    void enablingWritesEveryDefaultKeyAndGivesEachCommandAnExecutor() throws Exception {
        start(null);
        assertTrue(logged("Started SMPCore"));
        Map<String, Object> saved = Server.load(new File(dir, "plugins/SMPCore/config.yml"));
        // The order matters here: SnakeYAML loads mappings into LinkedHashMap, and the saved file
        // lists the defaults first.
        assertEquals(List.of("server-name", "server-mode", "motd-enabled",
                "server-spawn-enabled", "server-spawn-world", "server-spawn-x", "server-spawn-y", "server-spawn-z",
                "isl-res-enabled", "isl-res-world", "isl-res-x", "isl-res-y", "isl-res-z", "isl-res-levelreq",
                "isl-mns-enabled", "isl-mns-world", "isl-mns-x", "isl-mns-y", "isl-mns-z", "isl-mns-levelreq"), List.copyOf(saved.keySet()));
        for (String command : List.of("spawn", "island", "block-bypass", "setmotd", "mode")) {
            // The Command comes from plugin.yml, and its executor stays null unless the plugin
            // sets one.
            assertNotNull(server.getPluginCommand(command).executor, command);
        }
        plugin.onDisable();
        assertTrue(logged("Shut down SMPCore"));
    }
}
