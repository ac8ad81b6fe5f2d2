// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: a message channel that delivers in-process.
// Each message is really encoded (id + the message's encoder) into a FriendlyByteBuf, decoded by its decoder and
// handled with a NetworkEvent.Context: client-to-server messages get the local client's server player as sender;
// server-to-client messages are handled on the client when the target is the local client's player.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Codec<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer,
                            NetworkDirection direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** A message type registered again (a later game start in the same JVM) replaces the earlier registration. */
    private <M> void registerMessage(Codec<M> codec) {
        if (codec.id < 0) throw new IllegalArgumentException("Negative message index: " + codec.id);
        byType.put(codec.type, codec);
        byId.put(codec.id, codec);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Client to server: handled with the local client's server player as the sender. */
    public <M> void sendToServer(M message) {
        FriendlyByteBuf buf = encode(message, NetworkDirection.PLAY_TO_SERVER);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (local == null || server == null) return; // not connected: nothing receives it
        ServerPlayer sender = server.m_6846_().m_11259_(local.m_20148_());
        if (sender == null) return;
        receive(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    /** Server to client: every target player is sent the message; the local client's player handles it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf buf = encode(message, NetworkDirection.PLAY_TO_CLIENT);
            LocalPlayer local = Minecraft.m_91087_().f_91074_;
            if (local != null && local.m_20148_().equals(player.m_20148_())) {
                receive(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message, NetworkDirection direction) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on channel " + name);
        }
        if (codec.direction != direction) {
            throw new IllegalStateException("Message " + codec.type.getName() + " is registered for "
                    + codec.direction + " but was sent " + direction);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.id);
        codec.encoder.accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        Codec<M> codec = (Codec<M>) byId.get(buf.m_130242_());
        M decoded = codec.decoder.apply(buf);
        codec.consumer.accept(decoded, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Forge wraps this consumer so the context's enqueueWork runs it on the main thread and
         * the packet is marked handled. This stub stores it unchanged, and receive calls it at
         * once on whichever thread sent the message.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            channel.registerMessage(new Codec<>(id, type, encoder, decoder, consumer, direction));
        }
    }
}
