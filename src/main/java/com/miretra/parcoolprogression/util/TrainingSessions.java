/*
 * Keeps a static set of player UUIDs marking who is in a training session; begin adds, end
 * removes, isTraining queries.
 */
package com.miretra.parcoolprogression.util;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Tracks which players are currently in a training session.
 */
public final class TrainingSessions {
    private static final Set<UUID> ACTIVE = new HashSet<>();

    private TrainingSessions() {}

    public static void begin(UUID playerId) {
        // Null ids are ignored, and repeated begins keep one entry, so a single end clears it.
        if (playerId != null) ACTIVE.add(playerId);
    }

    public static void end(UUID playerId) {
        if (playerId != null) ACTIVE.remove(playerId);
    }

    public static boolean isTraining(UUID playerId) {
        return playerId != null && ACTIVE.contains(playerId);
    }

    /** Forgets every active session. */
    public static void clear() {
        ACTIVE.clear();
    }
}
