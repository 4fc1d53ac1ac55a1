package net.mcreator.cursedfatequests.client;

import net.mcreator.cursedfatequests.client.gui.MissionBoardGuiScreen;
import net.mcreator.cursedfatequests.util.QuestManager;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;

/**
 * Thin client-only glue: applies quest data received from the server to the local
 * player's persistent NBT mirror, then refreshes any open mission board screen so
 * progress redraws live.
 */
public final class ClientQuestHooks {

    private ClientQuestHooks() {}

    /** Merge the received tag into local NBT and refresh the UI. */
    public static void applySync(CompoundTag tag) {
        Minecraft mc = Minecraft.m_91087_();
        // Data that arrives before the local player exists is dropped rather than queued.
        if (mc.f_91074_ == null) return;

        // Merge the server values into the player's client entity; keys not in the tag are left as they are.
        mc.f_91074_.getPersistentData().m_128391_(tag);

        // If a mission board screen is open, re-init it so the texts/progress redraw.
        if (mc.f_91080_ instanceof MissionBoardGuiScreen boardScreen) {
            // Re-running init at the current size rebuilds the note buttons, so their active state
            // picks up newly completed slots.
            boardScreen.m_6575_(mc, boardScreen.f_96543_, boardScreen.f_96544_);
        }
    }

    /** True when the local player is carrying at least one active mission. */
    public static boolean localPlayerHasActiveMission() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return false;
        // This reads the local mirror, so it is only as current as the last applySync.
        return QuestManager.countActive(mc.f_91074_.getPersistentData()) > 0;
    }
}
