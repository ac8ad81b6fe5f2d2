// Stand-in for Brigadier's com.mojang.brigadier.arguments.StringArgumentType: a single word or a possibly quoted string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) { this.quotable = quotable; }

    /** Letters, digits and _-.+ up to the next space. */
    public static StringArgumentType word() { return new StringArgumentType(false); }

    /** A word, or a "quoted string" with \" and \\ escapes. */
    public static StringArgumentType string() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return quotable ? reader.readString() : reader.readUnquotedString();
    }
}
