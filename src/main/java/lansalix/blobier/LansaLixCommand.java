/*
 * Defines the operator-only lansalix command, whose numeric argument starts a timed battle event
 * through the shared manager and whose cancel literal stops it. Both branches check the manager's
 * active flag first. Starting while active or cancelling while idle sends a failure and returns 0,
 * and success returns 1 after broadcasting to every online player.
 */
package lansalix.blobier;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class LansaLixCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 is checked on the root literal, so both branches are closed to
        // ordinary players. The argument type limits minutes to 1–60, so Brigadier rejects other
        // values before executes runs.
        dispatcher.register(Commands.literal("lansalix")
            .requires(source -> source.hasPermission(2))
            .then(Commands.argument("minutes", IntegerArgumentType.integer(1, 60))
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    int minutes = IntegerArgumentType.getInteger(context, "minutes");
                    // The event is bound to the sender's current level, which the manager later
                    // uses for the spawn point and the teleport target.
                    ServerLevel world = source.getLevel();
                    
                    LansaLixManager manager = LansaLixManager.getInstance();
                    
                    if (manager.isActive()) {
                        source.sendFailure(Component.literal("§cA battle event is already running!"));
                        return 0;
                    }
                    
                    // Only players online at this moment get the boss bar, so anyone who joins
                    // later sees the broadcast but no timer.
                    manager.startLansaLix(minutes, world);
                    
                    // Broadcast to all players
                    world.getServer().getPlayerList().broadcastSystemMessage(
                        Component.literal("§6Battle Event started! Everyone will be teleported to spawn in " + minutes + " minute(s)!"), 
                        false);
                    
                    LansaLix.LOGGER.info("Battle event started for " + minutes + " minute(s)");
                    return 1;
                })
            )
            .then(Commands.literal("cancel")
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    
                    LansaLixManager manager = LansaLixManager.getInstance();
                    
                    if (!manager.isActive()) {
                        source.sendFailure(Component.literal("§cNo battle event is currently running!"));
                        return 0;
                    }
                    
                    manager.cancel();
                    
                    // Broadcast to all players
                    source.getLevel().getServer().getPlayerList().broadcastSystemMessage(
                        Component.literal("§6Battle Event cancelled!"), 
                        false);
                    
                    LansaLix.LOGGER.info("Battle event cancelled");
                    return 1;
                })
            )
        );
    }
}
