// Stand-in for the game's dedicated server: loads the mod, ticks, and runs console commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(String... names) {
        for (String name : names) {
            playerList.players.add(new ServerPlayer(name));
        }
        CommandRegistrationCallback.EVENT.invoke(callback -> callback.register(dispatcher, null, null));
    }

    public static void loadMods() throws Exception {
        String json = new String(MinecraftServer.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Fabric Loader creates every class listed under the main entrypoint; this stub takes only
        // the first one and calls its onInitialize directly.
        String main = json.replaceAll("(?s).*\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\".*", "$1");
        ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
    }

    /**
     * Only start-of-tick handlers run; unlike the game's tick, levels and players are not
     * advanced.
     */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoke(handler -> handler.onStartTick(this));
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer(args);
        for (int x = -100; x <= 100; x++) {
            for (int z = -100; z <= 100; z++) {
                server.level.solid.add(new BlockPos(x, 63, z));
            }
        }
        CommandSourceStack console = new CommandSourceStack(server.level, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            while (in.ready()) {
                String line = in.readLine();
                if (line == null || line.equals("stop")) {
                    return;
                }
                try {
                    server.dispatcher.execute(line, console);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }

    public static class PlayerList {
        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() {
            return players;
        }

        public void broadcastSystemMessage(Component message, boolean overlay) {
            players.forEach(player -> player.sendSystemMessage(message));
        }
    }
}
