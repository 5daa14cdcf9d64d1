// Stand-in for the game's level: the solid blocks set in it, air everywhere else.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel {
    public final Set<BlockPos> solid = new HashSet<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RespawnData getRespawnData() {
        return new RespawnData(new BlockPos(0, 64, 0));
    }

    public BlockState getBlockState(BlockPos pos) {
        return new BlockState(!solid.contains(pos));
    }

    /**
     * The heightmap type is ignored: any listed solid block counts, and an empty column gives -64.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        int y = 320;
        while (y > -64 && !solid.contains(new BlockPos(x, y - 1, z))) {
            y--;
        }
        return y;
    }

    public record RespawnData(BlockPos pos) {
    }

    public record BlockState(boolean isAir) {
    }
}
