// Stand-in for Forge's SimpleChannel: messages are encoded, decoded and handled on the other side in the same process.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge, which sends packets over the network, a message here is encoded and, if received,
 * at once decoded and handled in the same process; the registration index is ignored.
 */
public class SimpleChannel {
	public final Map<Class<?>, Message<?>> messages = new HashMap<>();

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		messages.put(type, new Message<>(encoder, decoder, handler));
	}

	public <M> void sendToServer(M message) { deliver(message, Minecraft.m_91087_().f_91074_.serverPlayer, true); }
	public <M> void send(PacketDistributor.PacketTarget target, M message) { deliver(message, null, target.player().client != null); }

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, ServerPlayer sender, boolean received) {
		Message<M> m = (Message<M>) messages.get(message.getClass());
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		m.encoder().accept(message, buf);
		if (received) {
			NetworkEvent.Context context = new NetworkEvent.Context(sender);
			m.handler().accept(m.decoder().apply(buf), () -> context);
		}
	}

	public record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}
}
