// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks: the running server (set by the host while it runs).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host: the server that just started, or null once it stopped. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
