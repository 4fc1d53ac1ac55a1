/*
 * Draws a list of the local player's active missions at the top left of the screen, above the
 * vanilla HUD. Quest data is read straight from the player's persistent NBT. QuestManager gives
 * the active count and the per-slot check, and the values come from keys named
 * "ActiveQuest<slot>_" plus Text, Progress, Goal or Type. Each active slot gets a title line and a
 * progress line, with a unit that unitFor picks from the type. A footer names the key bound to
 * QuestKeybinds.CANCEL_MISSION.
 */
package net.mcreator.cursedfatequests;

import net.mcreator.cursedfatequests.util.QuestManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class QuestHudOverlay {

    /**
     * Registered on the FORGE bus (via @EventBusSubscriber default) using
     * RenderGuiEvent.Post, which fires after the vanilla HUD is drawn, so our text lands on top.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        CompoundTag nbt = player.getPersistentData();
        // Returning before the header is drawn means nothing at all shows while no mission is
        // active.
        if (QuestManager.countActive(nbt) == 0) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int x = 10;
        int y = 12;
        int lineHeight = 10;

        graphics.m_280056_(mc.f_91062_, "§e§lActive Missions", x, y, -1, true);
        // The header gets 2 extra pixels of gap: the header sits at y=12, the first title at 24,
        // its progress line at 34 and the next title at 46.
        y += lineHeight + 2;

        // Inactive slots are skipped without moving y, so the active missions stack with no gaps
        // between them.
        for (int slot = 0; slot < QuestManager.MAX_ACTIVE; slot++) {
            if (!QuestManager.slotActive(nbt, slot)) continue;
            String p = "ActiveQuest" + slot + "_";
            String questText = nbt.m_128461_(p + "Text");
            int progress    = nbt.m_128451_(p + "Progress");
            int goal        = nbt.m_128451_(p + "Goal");
            String type     = nbt.m_128461_(p + "Type");
            String unit     = unitFor(type);

            graphics.m_280056_(mc.f_91062_, "§f• §f" + questText, x, y, -1, true);
            y += lineHeight;
            graphics.m_280056_(mc.f_91062_,
                "   §fProgress: §a" + progress + "§7/§a" + goal + " §7" + unit, x, y, -1, true);
            y += lineHeight + 2;
        }

        // The key text is read from the mapping on every frame, so the footer follows any
        // rebinding.
        String cancelKey = QuestKeybinds.CANCEL_MISSION.m_90863_().getString();
        graphics.m_280056_(mc.f_91062_,
            "§8[" + cancelKey + "] abandons your newest mission", x, y, -1, true);
    }

    /**
     * Matches the exact type string to a unit label shown after the goal; several types can share
     * one label.
     */
    private static String unitFor(String type) {
        if (type.equals("TravelDistance"))                          return "Blocks";
        if (type.equals("UseSpecificAbility")
            || type.equals("UseTargetedAbility"))                   return "Casts";
        if (type.equals("KillMobs") || type.equals("KillPlayer"))   return "Kills";
        if (type.equals("CollectItems"))                            return "Collected";
        if (type.equals("LandBlackFlash"))                          return "Flashes";
        if (type.equals("MaintainZone"))                            return "Secs";
        if (type.equals("HealWithRCT")
            || type.equals("HealWithAny"))                          return "HP Healed";
        if (type.equals("TakeDamage"))                              return "Damage";
        if (type.equals("UseCursedEnergy"))                         return "CE";
        if (type.equals("EatFood"))                                 return "Eaten";
        if (type.equals("BreedMobs"))                               return "Bred";
        if (type.equals("PlantCrops"))                              return "Planted";
        if (type.equals("OneShotMob")
            || type.equals("OneShotHardMob"))                       return "One-Shots";
        // These types are shown under the label "Done" rather than a counted unit.
        if (type.equals("GoToNether") || type.equals("PlaceDirt")
            || type.equals("FindStructure")
            || type.equals("CompleteAdvancement")
            || type.equals("CompleteChallengeAdvancement"))         return "Done";
        // Any type not listed above falls back to "Units".
        return "Units";
    }
}
