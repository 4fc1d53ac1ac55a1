/*
 * Carries the four mission board entries from a player's server-side persistent NBT to their
 * client. sendToPlayer builds a message from that NBT, encode writes it to the buffer, and the
 * buffer constructor reads it back on the client. handle then rebuilds an NBT tag with the same
 * keys for ClientQuestHooks.applySync. registerMessage ties these codec steps to the mod's packet
 * channel during common setup.
 */
package net.mcreator.cursedfatequests.network;

import java.util.function.Supplier;

import net.mcreator.cursedfatequests.CursedFateQuestsMod;
import net.mcreator.cursedfatequests.client.ClientQuestHooks;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "cursed_fate_quests", bus = Mod.EventBusSubscriber.Bus.MOD)
public class BoardSyncMessage {
	/**
	 * Sets both the number of entries per packet and the BoardQuest0_ to BoardQuest3_ key range;
	 * sender and receiver must agree on it because the wire format carries no count.
	 */
	private static final int BOARD_QUEST_COUNT = 4;

	private final String[] types = new String[BOARD_QUEST_COUNT];
	private final String[] categories = new String[BOARD_QUEST_COUNT];
	private final String[] targets = new String[BOARD_QUEST_COUNT];
	private final String[] texts = new String[BOARD_QUEST_COUNT];
	private final int[] requirements = new int[BOARD_QUEST_COUNT];
	private final int[] rewards = new int[BOARD_QUEST_COUNT];

	public BoardSyncMessage(CompoundTag tag) {
		for (int i = 0; i < BOARD_QUEST_COUNT; i++) {
			types[i] = tag.m_128461_("BoardQuest" + i + "_Type");
			categories[i] = tag.m_128461_("BoardQuest" + i + "_Category");
			targets[i] = tag.m_128461_("BoardQuest" + i + "_Target");
			texts[i] = tag.m_128461_("BoardQuest" + i + "_Text");
			requirements[i] = tag.m_128451_("BoardQuest" + i + "_Req");
			rewards[i] = tag.m_128451_("BoardQuest" + i + "_Reward");
		}
	}

	/**
	 * Reads fields in exactly the order encode writes them: for each entry type, category, target,
	 * text, requirement, then reward. Any mismatch shifts every later field.
	 */
	public BoardSyncMessage(FriendlyByteBuf buf) {
		for (int i = 0; i < BOARD_QUEST_COUNT; i++) {
			types[i] = buf.m_130277_();
			categories[i] = buf.m_130277_();
			targets[i] = buf.m_130277_();
			texts[i] = buf.m_130277_();
			requirements[i] = buf.readInt();
			rewards[i] = buf.readInt();
		}
	}

	public static void encode(BoardSyncMessage message, FriendlyByteBuf buf) {
		for (int i = 0; i < BOARD_QUEST_COUNT; i++) {
			buf.m_130070_(message.types[i]);
			buf.m_130070_(message.categories[i]);
			buf.m_130070_(message.targets[i]);
			buf.m_130070_(message.texts[i]);
			buf.writeInt(message.requirements[i]);
			buf.writeInt(message.rewards[i]);
		}
	}

	/**
	 * Rebuilds the key layout the tag constructor read, e.g. rewards[2] goes back under
	 * BoardQuest2_Reward.
	 */
	private CompoundTag toTag() {
		CompoundTag tag = new CompoundTag();
		for (int i = 0; i < BOARD_QUEST_COUNT; i++) {
			tag.m_128359_("BoardQuest" + i + "_Type", types[i]);
			tag.m_128359_("BoardQuest" + i + "_Category", categories[i]);
			tag.m_128359_("BoardQuest" + i + "_Target", targets[i]);
			tag.m_128359_("BoardQuest" + i + "_Text", texts[i]);
			tag.m_128405_("BoardQuest" + i + "_Req", requirements[i]);
			tag.m_128405_("BoardQuest" + i + "_Reward", rewards[i]);
		}
		return tag;
	}

	public static void handle(BoardSyncMessage message, Supplier<NetworkEvent.Context> context) {
		NetworkEvent.Context ctx = context.get();
		// The work runs on the main thread, and DistExecutor invokes the client hook only on the
		// client distribution, so ClientQuestHooks is not touched on a dedicated server.
		ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientQuestHooks.applySync(message.toTag())));
		ctx.setPacketHandled(true);
	}

	public static void sendToPlayer(ServerPlayer player) {
		// The distributor target limits the packet to this one player.
		CursedFateQuestsMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new BoardSyncMessage(player.getPersistentData()));
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		CursedFateQuestsMod.addNetworkMessage(BoardSyncMessage.class, BoardSyncMessage::encode, BoardSyncMessage::new, BoardSyncMessage::handle);
	}
}
