// Stand-in for Brigadier's integer argument: reads a word as a whole number within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;
import java.util.function.Function;

public record IntegerArgumentType(int min, int max) implements Function<String, Integer> {
    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandDispatcher.Context<?> context, String name) {
        return (Integer) context.arguments().get(name);
    }

    /**
     * Brigadier reports a bad or out-of-range integer with CommandSyntaxException; this stub
     * throws IllegalArgumentException.
     */
    @Override
    public Integer apply(String word) {
        if (!word.matches("-?\\d{1,9}")) {
            throw new IllegalArgumentException("Expected an integer: " + word);
        }
        int value = Integer.parseInt(word);
        if (value < min || value > max) {
            throw new IllegalArgumentException("Integer must be from " + min + " to " + max + ", found " + value);
        }
        return value;
    }
}
