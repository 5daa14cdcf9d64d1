/*
 * Holds the state of one server-wide timed battle event in a lazily created singleton. Starting it
 * records the level and duration and shows a boss bar to online players. Each tick counts down and
 * updates the bar's fill and mm:ss label. At zero the event ends by removing the bar and
 * teleporting every online player to a standing spot near the level's spawn. Cancelling stops the
 * countdown without teleporting anyone.
 */
package lansalix.blobier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.levelgen.Heightmap;

public class LansaLixManager {
    private static LansaLixManager instance;
    
    private boolean isActive = false;
    /**
     * Decremented once per tick, while totalTicks keeps the start value so progress can be
     * computed as a fraction.
     */
    private long timeRemainingTicks = 0;
    private long totalTicks = 0;
    private CustomBossEvent bossBar;
    private ServerLevel world;
    
    public static LansaLixManager getInstance() {
        if (instance == null) {
            instance = new LansaLixManager();
        }
        return instance;
    }
    
    public void startLansaLix(int minutes, ServerLevel world) {
        this.world = world;
        this.isActive = true;
        // At 20 ticks per second, 5 minutes gives 5*60*20 = 6000 ticks; the command's 60-minute
        // limit keeps this int product at 72000 at most.
        this.totalTicks = minutes * 60 * 20; // Convert minutes to ticks
        this.timeRemainingTicks = this.totalTicks;
        
        // Create boss bar at the top of screen
        this.bossBar = new CustomBossEvent(
            UUID.randomUUID(),
            LansaLix.id("timer"),
            Component.literal("Battle Event: " + minutes + " minutes"),
            () -> {}
        );
        this.bossBar.setColor(BossEvent.BossBarColor.RED);
        this.bossBar.setOverlay(BossEvent.BossBarOverlay.PROGRESS);
        
        // Add all players
        for (ServerPlayer player : world.getServer().getPlayerList().getPlayers()) {
            this.bossBar.addPlayer(player);
        }
        
        LansaLix.LOGGER.info("Battle event started for {} minutes", minutes);
    }
    
    public void tick() {
        if (!isActive) {
            return;
        }
        
        timeRemainingTicks--;
        
        // Update boss bar
        if (bossBar != null) {
            // With 6000 total and 4500 remaining the bar shows 0.75, and the max keeps it from
            // going below zero.
            float progress = Math.max(0, (float) timeRemainingTicks / totalTicks);
            bossBar.setProgress(progress);
            
            // Update timer text
            long secondsRemaining = timeRemainingTicks / 20;
            long minutesRemaining = secondsRemaining / 60;
            long secondsInMinute = secondsRemaining % 60;
            bossBar.setName(Component.literal(
                String.format("Battle Event: %02d:%02d", minutesRemaining, secondsInMinute)
            ));
        }
        
        // Check if event is complete
        if (timeRemainingTicks <= 0) {
            endLansaLix();
        }
    }
    
    private void endLansaLix() {
        isActive = false;
        
        // Remove boss bar
        if (bossBar != null && world != null) {
            for (ServerPlayer player : world.getServer().getPlayerList().getPlayers()) {
                bossBar.removePlayer(player);
            }
        }
        
        if (world != null) {
            BlockPos spawnCenter = world.getRespawnData().pos();
            List<BlockPos> safePositions = findSafeSpawnPositions(world, spawnCenter, 50);
            int index = 0;
            for (ServerPlayer player : world.getServer().getPlayerList().getPlayers()) {
                // Positions are handed out in list order, one per player. When players outnumber
                // positions, the extra players all share the last one, so the single-entry
                // fallback puts everyone on the same block.
                BlockPos safePos = safePositions.get(Math.min(index, safePositions.size() - 1));
                index++;
                // Adding 0.5 centres the player on the block, and the empty relative-flag set
                // makes all values absolute while keeping the player's current facing.
                player.teleportTo(
                        world,
                        safePos.getX() + 0.5,
                        safePos.getY(),
                        safePos.getZ() + 0.5,
                        Collections.emptySet(),
                        player.getYRot(),
                        player.getXRot(),
                        true
                );
                player.sendSystemMessage(Component.literal("§6Battle Event complete! Teleported to a safe spot near spawn."));
            }
        }
        
        LansaLix.LOGGER.info("Battle event ended and all players teleported to a safe spot near spawn!");
    }

    /**
     * Scans every column within the radius in shuffled order. It keeps those with a non-air block
     * under the feet and air at the feet and the two blocks above. If none qualify, it returns a
     * single spot on the spawn column's surface, at Y 64 or higher.
     */
    private List<BlockPos> findSafeSpawnPositions(ServerLevel world, BlockPos center, int radius) {
        if (world == null || center == null) {
            return List.of(new BlockPos(0, 64, 0));
        }

        List<BlockPos> candidates = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Keeps a disc, not a square: with radius 50, the column at dx=40, dz=40 is
                // dropped because 3200 > 2500.
                if (dx * dx + dz * dz <= radius * radius) {
                    // Y is unused here, because the heightmap lookup below supplies each column's
                    // height.
                    candidates.add(new BlockPos(center.getX() + dx, 0, center.getZ() + dz));
                }
            }
        }

        Collections.shuffle(candidates);

        List<BlockPos> safePositions = new ArrayList<>();
        for (BlockPos candidate : candidates) {
            // The heightmap gives the first Y above the highest motion-blocking non-leaf block, so
            // the block below that Y is the ground under the player's feet.
            int surfaceY = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidate.getX(), candidate.getZ());
            BlockPos feetPos = new BlockPos(candidate.getX(), surfaceY, candidate.getZ());
            if (!world.getBlockState(feetPos.below()).isAir()
                    && world.getBlockState(feetPos).isAir()
                    && world.getBlockState(feetPos.above()).isAir()
                    && world.getBlockState(feetPos.above(2)).isAir()) {
                safePositions.add(feetPos);
            }
        }

        if (!safePositions.isEmpty()) {
            return safePositions;
        }

        int fallbackY = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, center.getX(), center.getZ());
        return List.of(new BlockPos(center.getX(), Math.max(64, fallbackY), center.getZ()));
    }
    
    public boolean isActive() {
        return isActive;
    }
    
    /**
     * Clears the bar and the active flag, but teleports no one and sends no per-player message. A
     * later start replaces the bar and resets both counters.
     */
    public void cancel() {
        if (bossBar != null && world != null) {
            for (ServerPlayer player : world.getServer().getPlayerList().getPlayers()) {
                bossBar.removePlayer(player);
            }
        }
        
        isActive = false;
        timeRemainingTicks = 0;
        
        LansaLix.LOGGER.info("Battle event cancelled");
    }
}
