// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider: permission check of a command source and word completion helper.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    /** hasPermission */
    boolean m_6761_(int level);

    /** suggest: every value that starts with the typed text (or has a '_'-separated part that does). */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> values, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (String value : values) {
            if (matchesSubStr(typed, value.toLowerCase(Locale.ROOT))) builder.suggest(value);
        }
        return builder.buildFuture();
    }

    static boolean matchesSubStr(String typed, String candidate) {
        int i = 0;
        while (true) {
            if (candidate.startsWith(typed, i)) return true;
            int separator = candidate.indexOf('_', i);
            if (separator < 0) return false;
            i = separator + 1;
        }
    }
}
