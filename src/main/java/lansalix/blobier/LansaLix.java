/*
 * Mod entry point that registers the battle-event command and calls the shared event manager at
 * the start of every server tick. The tick hook runs whether or not an event is active, and the
 * manager returns early when idle.
 */
package lansalix.blobier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LansaLix implements ModInitializer {
    public static final String MOD_ID = "lansalix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("LansaLix mod initializing...");

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LansaLixCommand.register(dispatcher);
        });

        // Register tick event
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            LansaLixManager.getInstance().tick();
        });

        LOGGER.info("LansaLix mod loaded successfully!");
    }

    /**
     * Builds identifiers in this mod's namespace; the manager uses it to key its boss bar.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
