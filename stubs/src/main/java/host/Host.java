// Host boot package (not a Minecraft or Forge class): one single-player game in this JVM. boot() loads the mod
// (Loader), starts the server (its level, RegisterCommandsEvent, ServerStartingEvent) and the client; join() logs a
// player in (server player plus, for the first player, the client's LocalPlayer and ClientLevel); tick() runs game
// ticks (server tick events, level and player ticks, then the client tick with the local player's movement input
// event and tick); command() runs a command as a player through the server's Brigadier dispatcher; respawn() and
// leave() replace or log out a player; stop() logs everyone out and stops the server (ServerStoppedEvent).
package host;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Host {
    /** Where a new player appears: the middle of the block above sea level (63). */
    private static final double SPAWN_X = 0.5, SPAWN_Y = 64.0, SPAWN_Z = 0.5;

    private final MinecraftServer server;
    private final Minecraft client;
    /** The recipes the server loaded from the data packs at start (RecipeLoader), by id. */
    private final Map<ResourceLocation, Recipe<?>> recipes = RecipeLoader.load();
    /** Saved data of players who left, by UUID, loaded again when they rejoin. */
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();
    private boolean stopped;

    private Host(MinecraftServer server, Minecraft client) {
        this.server = server;
        this.client = client;
    }

    /** Loads the mod for a game in gameDir (configs in gameDir/config), starts the server and the client. */
    public static Host boot(Path gameDir) {
        Loader.load(gameDir);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(server.m_129783_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        Minecraft client = new Minecraft();
        return new Host(server, client);
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return server.m_129783_();
    }

    public Minecraft client() {
        return client;
    }

    public Map<ResourceLocation, Recipe<?>> recipes() {
        return recipes;
    }

    /** An operator (permission level 4) logs in. */
    public ServerPlayer join(String name) {
        return join(name, 4);
    }

    /**
     * A player logs in with this permission level (0 = not an operator). The first player online becomes the
     * client's player: its LocalPlayer and ClientLevel are made and ClientPlayerNetworkEvent.LoggingIn is posted
     * before the server's PlayerLoggedInEvent, so what the server sends at login reaches the client.
     */
    public ServerPlayer join(String name, int permissionLevel) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        if (server.m_6846_().m_11259_(uuid) != null) throw new IllegalStateException(name + " is already online");
        ServerPlayer player = new ServerPlayer(server, level(), uuid, name);
        player.permissionLevel = permissionLevel;
        CompoundTag saved = savedPlayers.remove(uuid);
        if (saved != null) {
            player.m_20258_(saved);
        } else {
            player.m_7678_(SPAWN_X, SPAWN_Y, SPAWN_Z, 0.0F, 0.0F);
        }
        server.m_6846_().placeNewPlayer(player);
        if (client.f_91074_ == null) {
            ClientLevel clientLevel = new ClientLevel(level());
            LocalPlayer local = new LocalPlayer(clientLevel, uuid, name);
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            clientLevel.addPlayer(local);
            client.f_91073_ = clientLevel;
            client.f_91074_ = local;
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(clientLevel));
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A player logs out: PlayerLoggedOutEvent, its data is kept for a later join; its client disconnects. */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // The game writes a leaving player's data to its playerdata file. Here it stays only in
        // this map, so it is gone once the JVM exits.
        savedPlayers.put(player.m_20148_(), player.m_20240_(new CompoundTag()));
        server.m_6846_().m_11286_(player);
        LocalPlayer local = client.f_91074_;
        if (local != null && local.m_20148_().equals(player.m_20148_())) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(local));
            ClientLevel clientLevel = client.f_91073_;
            client.m_91152_(null);
            client.f_91074_ = null;
            client.f_91073_ = null;
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(clientLevel));
        }
    }

    /**
     * The player respawns (after death): a new ServerPlayer object with the same UUID takes the old one's place and
     * connection at the spawn point; PlayerEvent.Clone (wasDeath) and PlayerRespawnEvent are posted. As in the game,
     * the client gets a new LocalPlayer too (its client-side capabilities start fresh).
     */
    public ServerPlayer respawn(ServerPlayer old) {
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        int index = players.indexOf(old);
        if (index < 0) throw new IllegalStateException(old.m_6302_() + " is not online");
        ServerPlayer fresh = new ServerPlayer(server, level(), old.m_20148_(), old.m_6302_());
        fresh.permissionLevel = old.permissionLevel;
        fresh.m_7678_(SPAWN_X, SPAWN_Y, SPAWN_Z, 0.0F, 0.0F);
        level().removePlayer(old);
        old.m_142687_(Entity.RemovalReason.KILLED);
        fresh.f_8906_ = old.f_8906_;
        fresh.f_8906_.f_9743_ = fresh;
        players.set(index, fresh);
        level().m_8834_(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        LocalPlayer local = client.f_91074_;
        if (local != null && local.m_20148_().equals(fresh.m_20148_())) {
            LocalPlayer freshLocal = new LocalPlayer(client.f_91073_, fresh.m_20148_(), fresh.m_6302_());
            freshLocal.m_7678_(SPAWN_X, SPAWN_Y, SPAWN_Z, 0.0F, 0.0F);
            local.m_142687_(Entity.RemovalReason.DISCARDED);
            client.f_91073_.addPlayer(freshLocal);
            client.f_91074_ = freshLocal;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
        return fresh;
    }

    /** One game tick: the server tick (tick events, level, players), then the client tick. */
    public void tick() {
        if (stopped) throw new IllegalStateException("the server has stopped");
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.tickServer();
        level().tick();
        for (ServerPlayer player : new ArrayList<>(server.m_6846_().m_11314_())) player.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (client.f_91073_ != null) client.f_91073_.tick();
        if (client.f_91074_ != null) {
            ClientActions.movementInput(client.f_91074_); // the player's input for this tick (MovementInputUpdateEvent)
            client.f_91074_.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * The game's server spaces ticks 50 ms apart, but these run back to back with no wait, so
     * tick(20) is a second of game time only.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** Runs a command line ("/..." or without the slash) as the player; returns its result (0 on failure). */
    public int command(ServerPlayer player, String command) {
        return server.m_129892_().performPrefixedCommand(player.m_20203_(), command);
    }

    /** Logs every player out and stops the server: level unload, ServerStoppedEvent. */
    public void stop() {
        if (stopped) return;
        for (ServerPlayer player : new ArrayList<>(server.m_6846_().m_11314_())) leave(player);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level()));
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ServerLifecycleHooks.setCurrentServer(null);
        stopped = true;
    }

    /** The lines of text the player has received since the last call (chat, action bar, titles, sounds). */
    public List<String> received(ServerPlayer player) {
        return player.f_8906_ == null ? List.of() : player.f_8906_.drainReceived();
    }
}
