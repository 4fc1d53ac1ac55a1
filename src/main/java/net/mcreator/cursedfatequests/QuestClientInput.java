package net.mcreator.cursedfatequests;

import net.mcreator.cursedfatequests.util.QuestManager;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Input handled client-side (keys are only detectable there).
 *
 * The cancel keybind is ignored whenever a screen is open so it can't interfere
 * with the mission board or anything else. The actual cancel is sent to the
 * server, so no data is written on the client.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class QuestClientInput {

	/**
	 * Runs for every key event, so the early return below keeps this cheap whenever the keybind is
	 * not relevant.
	 */
	@SubscribeEvent
	public static void onKey(InputEvent.Key event) {
		Minecraft mc = Minecraft.m_91087_();
		// Both checks come first, so the getPersistentData call below never runs while f_91074_ is
		// null.
		if (mc.f_91074_ == null || mc.f_91080_ != null)
			return;

		while (QuestKeybinds.CANCEL_MISSION.m_90859_()) {
			CompoundTag data = mc.f_91074_.getPersistentData();
			// This only avoids sending a packet when nothing is active; the server still decides
			// whether to cancel.
			if (QuestManager.countActive(data) > 0)
				QuestEvent.CHANNEL.sendToServer(new QuestEvent.ServerboundCancelQuestPacket());
		}
	}
}
