// Stand-in for Brigadier's com.mojang.brigadier.context.ParsedCommandNode: a record that a node was matched while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public class ParsedCommandNode<S> {
    /**
     * Keeps neither argument, unlike Brigadier, which stores both.
     */
    public ParsedCommandNode(CommandNode<S> node, StringRange range) {
    }
}
