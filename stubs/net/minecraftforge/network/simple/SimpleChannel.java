// Stand-in for Forge's SimpleChannel: one client and its server, every message encoded and decoded.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final Map<Integer, MessageBuilder<?>> messages = new LinkedHashMap<>();

    /**
     * The direction is ignored, so a message goes either way here, whereas Forge checks it on
     * receipt.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id);
    }

    public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().serverPlayer); }

    // Only the client's server player has a client to reach.
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer client = Minecraft.m_91087_().serverPlayer;
        if (client != null && target.reaches().test(client)) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageBuilder<M> out = (MessageBuilder<M>) messages.values().stream()
                .filter(m -> m.type == message.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(out.id);
        out.encoder.accept(message, buf);
        MessageBuilder<Object> in = (MessageBuilder<Object>) messages.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The consumer runs at once on the calling thread here, whereas Forge's consumerMainThread
        // queues it on the main thread and marks the packet handled.
        in.consumer.accept(in.decoder.apply(buf), () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        public final Class<M> type;
        private final int id;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id) {
            this.channel = channel;
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() { channel.messages.put(id, this); }
    }
}
