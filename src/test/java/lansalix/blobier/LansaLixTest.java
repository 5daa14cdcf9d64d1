/*
 * Drives the lansalix command against the stub server: run sends a line through the dispatcher
 * with permission level 4, and tick fires that many start-of-tick events to move the countdown.
 * The tests check the shared boss bar, refused starts, where each player lands when time runs out,
 * and cancel. The event manager is one shared instance, so each test cancels it afterwards.
 */
package lansalix.blobier;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LansaLixTest {
    private final MinecraftServer server = new MinecraftServer("Alex", "Steve");
    private final List<ServerPlayer> players = server.getPlayerList().getPlayers();

    @BeforeAll
    static void load() throws Exception {
        // Must run before any server is built, because the constructor fires the command
        // registration that the mod's initializer hooks into.
        MinecraftServer.loadMods();
    }

    @AfterEach
    void cancel() {
        LansaLixManager.getInstance().cancel();
    }

    private int run(String line) {
        return server.dispatcher.execute(line, new CommandSourceStack(server.level, 4));
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    private static List<Double> spot(ServerPlayer player) {
        return List.of(player.x, player.y, player.z);
    }

    @Test
    void startCountsDownAndRefusesBadOrSecondStart() {
        // Permission level 0 fails the command's requirement, which this dispatcher reports by
        // throwing.
        assertThrows(IllegalArgumentException.class, () -> server.dispatcher.execute("lansalix 2", new CommandSourceStack(server.level, 0)));
        assertEquals(1, run("lansalix 2"));
        tick(20);
        CustomBossEvent bar = players.get(0).bossBar;
        assertEquals("Battle Event: 01:59", bar.name.getString());
        // Two minutes is 2400 ticks; after 20 ticks 2380 remain, so progress is 2380/2400 and the
        // text shows 119 seconds as 01:59.
        assertEquals(2380f / 2400, bar.progress, 1e-6);
        assertEquals(0, run("lansalix 2"));
        assertSame(bar, players.get(1).bossBar);
        assertThrows(IllegalArgumentException.class, () -> run("lansalix 61"));
    }

    @Test
    void endTeleportsEachToOwnSafeSpotNearSpawn() {
        server.level.solid.addAll(List.of(new BlockPos(3, 70, 4), new BlockPos(-20, 40, 30), new BlockPos(60, 63, 0)));
        run("lansalix 1");
        tick(1200);
        assertFalse(LansaLixManager.getInstance().isActive());
        // The block at (60, 63, 0) goes unused; each player ends centred on top of a different one
        // of the other two, at x+0.5, y+1, z+0.5.
        assertEquals(Set.of(List.of(3.5, 71.0, 4.5), List.of(-19.5, 41.0, 30.5)), Set.of(spot(players.get(0)), spot(players.get(1))));
        for (ServerPlayer player : players) {
            assertNull(player.bossBar);
            assertEquals("§6Battle Event complete! Teleported to a safe spot near spawn.", player.lastMessage);
        }
    }

    @Test
    void endWithoutGroundFallsBackAboveSpawn() {
        run("lansalix 1");
        tick(1200);
        for (ServerPlayer player : players) {
            assertEquals(List.of(0.5, 64.0, 0.5), spot(player));
        }
    }

    @Test
    void cancelEndsOnlyRunningEvent() {
        assertEquals(0, run("lansalix cancel"));
        run("lansalix 1");
        assertEquals(1, run("lansalix cancel"));
        assertNull(players.get(0).bossBar);
        tick(1200);
        // Still at the constructor's default position, so no teleport ran after the cancel.
        assertEquals(List.of(0.0, 0.0, 0.0), spot(players.get(0)));
        assertEquals("§6Battle Event cancelled!", players.get(1).lastMessage);
    }
}
