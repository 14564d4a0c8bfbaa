/*
 * Drives the plugin through console lines on the test server and checks /spawn, /island, the
 * island block listeners, /block-bypass and the server-list MOTD. Each test calls start, which may
 * write a config.yml, runs its lines (joins and block sets) before the plugin is enabled, and then
 * enables it. After that, run feeds further lines. The helpers where, last, type and logged read
 * back a player's location, the last chat line without colour codes, a block's type and a console
 * line. Calling start again in one test builds a new server in the same temp folder, and any
 * config it writes overwrites the old file.
 */
package app.withered.smpcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class CommandsAndEventsTest extends ServerTest {

    @Test
    void spawnSendsAPlayerToTheConfiguredSpawnWhileEnabled() throws Exception {
        // Only the spawn x is overridden, so y 64 and z 0 in the expected location come from the
        // other defaults.
        start("server-spawn-x: 7\n", "join Al 0");
        // The bare /spawn line is dispatched as the console, whose refusal is expected in the
        // plugin's log rather than in a chat.
        run("move Al resources 5 64 5", "Al /spawn", "/spawn");
        assertEquals("world 7.0 64.0 0.0", where("Al"));
        assertTrue(logged("That is a player-only command"));
        // A second start replaces the server and rewrites config.yml, so Al joins again at the
        // first world's origin.
        start("server-spawn-enabled: false\n", "join Al 0");
        run("move Al resources 5 64 5", "Al /spawn");
        // The refused command must also leave Al where the move put him.
        assertEquals("The spawn command isn't enabled on this server", last("Al"));
        assertEquals("resources 5.0 64.0 5.0", where("Al"));
    }

    @Test
    void islandNeedsTheLevelAndTheEnabledFlag() throws Exception {
        // The levels sit on both sides of the two thresholds: 9 and 10 around the resource island,
        // 10 and 15 around the mines.
        start(null, "join Ten 10", "join Nine 9", "join Max 15");
        // The short names res and mns are accepted, so Ten reaches resources but is refused the
        // mines and stays there.
        run("Ten /island res", "Nine /island resources", "Max /island mns", "Ten /island mines");
        assertEquals("resources 0.0 64.0 0.0", where("Ten"));
        assertEquals("You must be Level 15 or higher to use that", last("Ten"));
        assertEquals("world 0.0 64.0 0.0", where("Nine"));
        assertEquals("You must be Level 10 or higher to use that", last("Nine"));
        assertEquals("mines 0.0 64.0 0.0", where("Max"));
        // Res with a capital R is expected to be unknown and to list the islands, so matching is
        // case-sensitive.
        run("Nine /island", "Ten /island Res");
        assertEquals("Usage: /island <island>", last("Nine"));
        assertEquals("Islands: resources, mines", last("Ten"));
        // With both islands off, each refusal must leave Max in the world where he joined.
        start("isl-res-enabled: false\nisl-mns-enabled: false\n", "join Max 15");
        run("Max /island resource");
        assertEquals("The resource island isn't enabled on this server", last("Max"));
        run("Max /island mines");
        assertEquals("The mines island isn't enabled on this server", last("Max"));
        assertEquals("world 0.0 64.0 0.0", where("Max"));
    }

    @Test
    void theGlassPadOnTheResourceIslandLeadsToTheMines() throws Exception {
        // The same glass sits under both spots, so only the world decides whether the pad acts.
        start(null, "join Max 15", "set world 5 63 5 LIGHT_GRAY_STAINED_GLASS", "set resources 5 63 5 LIGHT_GRAY_STAINED_GLASS");
        run("move Max world 5 64 5");
        assertEquals("world 5.0 64.0 5.0", where("Max"));
        // Each move line fires a PlayerMoveEvent, and standing on the glass in resources ends at
        // the mines point.
        run("move Max resources 5 64 5");
        assertEquals("mines 0.0 64.0 0.0", where("Max"));
    }

    @Test
    void brokenIslandBlocksGiveExperienceAndComeBack() throws Exception {
        // Ores are set before enabling in all three worlds, with one WHEAT block to show that
        // other blocks are handled differently.
        start(null, "join Op 20 op", "set resources 1 1 1 COAL_ORE", "set resources 2 1 1 DIAMOND_ORE",
                "set resources 3 1 1 ANCIENT_DEBRIS", "set resources 4 1 1 WHEAT", "set mines 1 1 1 COAL_ORE", "set world 1 1 1 COAL_ORE");
        // The first coal ore is broken at tick 0, gives 3 experience, and shows bedrock after one
        // tick.
        run("Op /island res", "break Op 1 1 1", "tick 1");
        assertEquals(3, player("Op").exp);
        assertEquals(Material.BEDROCK, type("resources", 1, 1, 1));
        // The three breaks add 12 in all, and the wheat's break must be cancelled, since it is
        // still there.
        run("break Op 2 1 1", "break Op 3 1 1", "break Op 4 1 1", "tick 1");
        assertEquals(15, player("Op").exp);
        assertEquals(Material.WHEAT, type("resources", 4, 1, 1));
        // The counter now stands at 399, so the coal ore is still bedrock, and the single tick
        // after it brings the ore back at tick 400.
        run("tick 397");
        assertEquals(Material.BEDROCK, type("resources", 1, 1, 1));
        run("tick 1");
        assertEquals(Material.COAL_ORE, type("resources", 1, 1, 1));
        // Coal ore in the mines also gives 3, bringing the total to 18.
        run("Op /island mns", "break Op 1 1 1", "tick 1");
        assertEquals(18, player("Op").exp);
        assertEquals(Material.BEDROCK, type("mines", 1, 1, 1));
        // In the main world nothing is rewarded or restored: the ore turns to air and stays air
        // after 400 ticks.
        run("Op /spawn", "break Op 1 1 1", "tick 400");
        assertEquals(18, player("Op").exp);
        assertEquals(Material.AIR, type("world", 1, 1, 1));
    }

    @Test
    void placingAndInteractingAreCancelledInBothIslandWorlds() throws Exception {
        start(null, "join Op 20 op");
        // Both island worlds must behave alike: placing is cancelled, physical actions and right
        // clicks on blocks are cancelled, and left clicks on blocks are not.
        for (String world : List.of("resources", "mines")) {
            run("move Op " + world + " 0 64 0", "place Op 1 1 1 STONE");
            assertEquals(Material.AIR, type(world, 1, 1, 1));
            assertTrue(interact(Action.PHYSICAL));
            assertTrue(interact(Action.RIGHT_CLICK_BLOCK));
            assertFalse(interact(Action.LEFT_CLICK_BLOCK));
        }
        // The main world is untouched: the stone is placed and a physical interaction is not
        // cancelled.
        run("move Op world 0 64 0", "place Op 1 1 1 STONE");
        assertEquals(Material.STONE, type("world", 1, 1, 1));
        assertFalse(interact(Action.PHYSICAL));
        // An operator may add himself, and the bypass then lets his placing and right clicks
        // through in the mines.
        run("Op /block-bypass Op add", "move Op mines 0 64 0", "place Op 1 1 1 STONE");
        assertEquals(Material.STONE, type("mines", 1, 1, 1));
        assertFalse(interact(Action.RIGHT_CLICK_BLOCK));
    }

    /**
     * Builds a PlayerInteractEvent for Op and passes it through every registered handler. Returns
     * whether any handler cancelled it.
     */
    boolean interact(Action action) {
        return server.call(new PlayerInteractEvent(player("Op"), action)).isCancelled();
    }

    @Test
    void blockBypassIsForOperatorsAndExemptsAnOnlinePlayer() throws Exception {
        start(null, "join Op 20 op", "join Bo 20", "set resources 1 1 1 COAL_ORE");
        // Bo is bypassed, so the break is not handled by the island code: no experience is given
        // and the ore turns to air.
        run("Bo /island res", "Op /block-bypass Bo add", "break Bo 1 1 1", "tick 1");
        assertEquals("Successfully added Bo to the bypass", last("Op"));
        assertEquals(0, player("Bo").exp);
        assertEquals(Material.AIR, type("resources", 1, 1, 1));
        // After removal the same break gives 3 experience again.
        run("Op /block-bypass Bo remove", "set resources 1 1 1 COAL_ORE", "break Bo 1 1 1");
        assertEquals("Successfully removed Bo from the bypass", last("Op"));
        assertEquals(3, player("Bo").exp);
        run("Bo /block-bypass Bo add");
        assertEquals("Insufficient permissions", last("Bo"));
        // An offline name, a wrongly cased action and a missing action must each give the usage
        // line.
        for (String args : List.of("Zed add", "Bo Add", "Bo")) {
            // Clearing first makes sure the usage line found came from this command and not from
            // the one before.
            player("Op").messages.clear();
            run("Op /block-bypass " + args);
            assertEquals("Usage: /block-bypass <player> <add|remove>", last("Op"), args);
        }
        run("/block-bypass Bo add");
        assertTrue(logged("That is a player-only command"));
    }

    @Test
    void setmotdAndPingBuildTheServerListMessage() throws Exception {
        String error = "§4§lERROR\n§7Let us know: www.smp-server.example/r/discord";
        start(null, "join Op 0 op", "join Bo 0");
        // Before any message is set, both the starting mode and beta give the error text.
        assertEquals(error, server.ping());
        run("/mode beta");
        assertEquals(error, server.ping());
        run("/mode maintenance");
        assertEquals("§7[§cMaintenance§7]\n§7www.smp-server.example/r/discord", server.ping());
        // The operator's two words are expected to keep only the first, and Bo is refused.
        run("/mode online", "Op /setmotd Hello World", "Bo /setmotd Bye");
        assertEquals("Insufficient permissions", last("Bo"));
        assertEquals("§9§lSMP\n§7> §eHello", server.ping());
        // From the console both words are kept and joined with no space between them.
        run("/setmotd Hello World");
        assertEquals("§9§lSMP\n§7> §eHelloWorld", server.ping());
        // restart clears MOTD.MOTDmessage, so the message seen after it must be reloaded from what
        // was saved in the run folder.
        restart();
        assertEquals("§9§lSMP\n§7> §eHelloWorld", server.ping());
        // This start does not clear the static message, yet the ping must keep the server's own
        // default once motd-enabled is false.
        start("motd-enabled: false\n");
        assertEquals("A Minecraft Server", server.ping());
    }
}
