/*
 * Checks the update check made when the plugin is enabled, against an HTTPS endpoint the test
 * starts with a version for resource 94936. A newer version is logged and sent as two notices to
 * operators: those online at start-up and those who join later. An equal version is logged as up
 * to date and notifies nobody. With no endpoint, the failure is logged.
 */
package app.withered.smpcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpsServer;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.UpdateEndpoint;

class UpdatesTest extends ServerTest {

    static final List<String> NOTICES = List.of(
            "§9§lSMPCore §7> §4SMPCore §cis not up to date! Download to avoid bugs.",
            "§9§lSMPCore §7> §cDownload: §4https://www.spigotmc.org/resources/smpcore.94936/");

    @Test
    void aNewerVersionIsLoggedAndToldToOperators() throws Exception {
        // The endpoint is stopped once start returns; start has already joined every thread
        // started through runTaskAsynchronously.
        HttpsServer endpoint = UpdateEndpoint.start("94936=1.1");
        try {
            start(null, "join Op 0 op", "join Bo 0");
        } finally {
            endpoint.stop(0);
        }
        assertTrue(logged("You're using version 1.0 and the latest version is 1.1"));
        assertEquals(NOTICES, player("Op").messages);
        // Bo is not an operator and must get no notice.
        assertEquals(List.of(), player("Bo").messages);
        // Late joins after the check has finished and is still expected to receive both notices.
        run("join Late 0 op");
        assertEquals(NOTICES, player("Late").messages);
    }

    @Test
    void anEqualVersionIsUpToDate() throws Exception {
        HttpsServer endpoint = UpdateEndpoint.start("94936=1.0");
        try {
            start(null);
        } finally {
            endpoint.stop(0);
        }
        assertTrue(logged("Yay! SMPCore is up to date!"));
        run("join Op 0 op");
        assertEquals(List.of(), player("Op").messages);
    }

    @Test
    void noEndpointIsLogged() throws Exception {
        start(null);
        assertTrue(server.lines.stream().anyMatch(line -> line.startsWith("[SMPCore] Could not check for updates... ")));
    }
}
