/*
 * Declares the client key mapping for abandoning a mission and registers it on the mod event bus.
 * The HUD overlay reads this same static instance to print the bound key.
 */
package net.mcreator.cursedfatequests;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class QuestKeybinds {

    // Default: K key (GLFW key code 75).
    public static final KeyMapping CANCEL_MISSION = new KeyMapping(
        "Abandon Active Mission",
        75,
        "Cursed Fate: Missions"
    );

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Forge raises this event once at client setup, which is what makes the mapping usable and
        // rebindable.
        event.register(CANCEL_MISSION);
    }
}
