package com.miretra.parcoolprogression.util;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Tracks which players are currently in a training session.
 */
public final class TrainingSessions {
    /**
     * A plain HashSet with no locking; callers must stay on one thread.
     */
    private static final Set<UUID> ACTIVE = new HashSet<>();

    private TrainingSessions() {}

    /**
     * Null IDs are ignored; beginning twice still leaves one entry.
     */
    public static void begin(UUID ply) {
        if (ply != null) ACTIVE.add(ply);
    }

    public static void end(UUID ply) {
        if (ply != null) ACTIVE.remove(ply);
    }

    public static boolean isTraining(UUID ply) {
        return ply != null && ACTIVE.contains(ply);
    }

    /** Forgets every active session. */
    public static void clear() {
        // Drops every active session at once.
        ACTIVE.clear();
    }
}
