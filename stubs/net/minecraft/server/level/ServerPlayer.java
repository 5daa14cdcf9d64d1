// Stand-in for the game's player: a name, a place, and what it is shown.
package net.minecraft.server.level;

import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.server.bossevents.CustomBossEvent;

public class ServerPlayer {
    public final String name;
    public double x, y, z;
    public CustomBossEvent bossBar;
    public String lastMessage;
    private float yRot, xRot;

    public ServerPlayer(String name) {
        this.name = name;
    }

    /**
     * The level, relative flags and resetCamera are ignored; only position and rotation are
     * stored.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        System.out.println(name + " teleported to " + x + ", " + y + ", " + z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void sendSystemMessage(Component message) {
        lastMessage = message.getString();
        System.out.println("[" + name + "] " + lastMessage);
    }
}
