package com.miretra.parcoolprogression;

import host.Host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** Starts a game on the stand-in host in a fresh game folder, with the mod loaded as Forge loads it. */
public final class TestGame {

    private TestGame() {
    }

    public static Host boot() {
        try {
            // Each boot gets a fresh temp folder, so no config or world carries over between
            // tests.
            return Host.boot(Files.createTempDirectory("parcoolprogression"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
