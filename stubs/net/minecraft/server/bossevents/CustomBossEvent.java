// Stand-in for the game's boss bar: keeps its text, progress and players, and prints a changed text.
package net.minecraft.server.bossevents;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class CustomBossEvent extends BossEvent {
    public final List<ServerPlayer> players = new ArrayList<>();
    public Component name;
    public float progress = 1;

    public CustomBossEvent(UUID uuid, Identifier id, Component name, Runnable onChange) {
        this.name = name;
    }

    /**
     * Color and overlay are dropped here, unlike the game's boss bar, which stores them and sends
     * them to its players.
     */
    public void setColor(BossBarColor color) {
    }

    public void setOverlay(BossBarOverlay overlay) {
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setName(Component name) {
        if (!name.equals(this.name)) {
            System.out.println("Boss bar " + players.stream().map(p -> p.name).toList() + ": " + name.getString());
        }
        this.name = name;
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.bossBar = this;
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.bossBar = null;
    }
}
