// Stand-in for the game's command source: the console, in this level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public record CommandSourceStack(ServerLevel getLevel) {
    public void sendFailure(Component message) {
        System.out.println(message.getString());
    }
}
