// Stand-in for the game's boss bar base type.
package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor { RED }

    public enum BossBarOverlay { PROGRESS }
}
