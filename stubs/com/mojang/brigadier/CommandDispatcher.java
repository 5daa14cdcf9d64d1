// Stand-in for Brigadier's dispatcher: parses a typed line through the registered command tree.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>(null, null);

    public void register(Node<S> node) {
        root.then(node);
    }

    /**
     * Brigadier throws CommandSyntaxException for an unknown, refused or incomplete command; this
     * stub throws IllegalArgumentException instead, and takes the first argument child whenever no
     * literal matches, without first checking that the word parses.
     */
    public int execute(String line, S source) {
        Node<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : line.trim().split(" +")) {
            Node<S> next = null;
            for (Node<S> child : node.children) {
                if (child.type == null && child.name.equals(word)) {
                    next = child;
                    break;
                }
                if (child.type != null && next == null) {
                    next = child;
                }
            }
            if (next == null || !next.requirement.test(source)) {
                throw new IllegalArgumentException("Unknown command: " + line);
            }
            if (next.type != null) {
                arguments.put(next.name, next.type.apply(word));
            }
            node = next;
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + line);
        }
        return node.command.run(new Context<>(source, arguments));
    }

    public static class Node<S> {
        private final String name;
        private final Function<String, ?> type;
        private final List<Node<S>> children = new ArrayList<>();
        private Command<S> command;
        private Predicate<S> requirement = source -> true;

        public Node(String name, Function<String, ?> type) {
            this.name = name;
            this.type = type;
        }

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> requires(Predicate<S> requirement) {
            this.requirement = requirement;
            return this;
        }

        public Node<S> executes(Command<S> command) {
            this.command = command;
            return this;
        }
    }

    public interface Command<S> {
        int run(Context<S> context);
    }

    public record Context<S>(S getSource, Map<String, Object> arguments) {
    }
}
