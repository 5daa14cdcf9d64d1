// Stand-in for the game's command source: the console or a player, with a permission level, in this level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public record CommandSourceStack(ServerLevel getLevel, int permissionLevel) {
    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendFailure(Component message) {
        System.out.println(message.getString());
    }
}
