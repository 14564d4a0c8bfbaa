/*
 * Fetches the newest published version for a resource id on an asynchronous scheduler task and
 * passes the first token of the reply to a callback supplied by the caller.
 */
package app.withered.smpcore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.util.Consumer;

public class Updates {
    public Main main;
    private int RID;

    public Updates(Main main, int RID) {
        this.main = main;
        this.RID = RID;
    }

    /**
     * The consumer is called only when the reply holds at least one token; on an empty reply or an
     * IOException it is never called, and the failure is only logged.
     */
    public void getLatestVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(main, () -> {
            try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + RID).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException e) {
                main.getLogger().info("Could not check for updates... " + e.getMessage());
            }
        });
    }
}
