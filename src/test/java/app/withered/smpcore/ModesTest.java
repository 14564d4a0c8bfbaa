/*
 * Checks /mode: an operator or the console can switch between online, maintenance and beta, and
 * each mode changes what the server-list ping shows. Other players are refused, and unknown names
 * list the modes. The mode is stored under server-mode and survives a restart in the same run
 * folder.
 */
package app.withered.smpcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ModesTest extends ServerTest {

    @Test
    void operatorsAndTheConsoleSetTheModeThatThePingShows() throws Exception {
        start(null, "join Op 0 op", "join Bo 0");
        // A message is set first so that the beta and online pings have text to show.
        run("Op /setmotd Hi", "Op /mode maintenance");
        assertEquals("Successfully set the server mode to maintenance", last("Op"));
        assertEquals("§7[§cMaintenance§7]\n§7www.smp-server.example/r/discord", server.ping());
        run("Op /mode beta");
        assertEquals("§9§lSMP§7[§bBETA§7]\n§7> §eHi", server.ping());
        run("Op /mode online");
        assertEquals("§9§lSMP\n§7> §eHi", server.ping());
        run("Op /mode offline");
        // An unknown mode lists the three that exist and leaves the mode as it was.
        assertEquals("Modes: online, maintenance, beta", last("Op"));
        run("Op /mode");
        assertEquals("Usage: /mode <mode>", last("Op"));
        run("Bo /mode beta");
        assertEquals("Insufficient permissions", last("Bo"));
        // Bo's refusal must leave the mode that the operator set last.
        assertEquals("online", plugin.getConfig().getString("server-mode"));
        run("/mode maintenance");
        assertTrue(logged("Successfully set the server mode to maintenance"));
        assertEquals("maintenance", plugin.getConfig().getString("server-mode"));
        restart();
        assertEquals("maintenance", plugin.getConfig().getString("server-mode"));
    }
}
