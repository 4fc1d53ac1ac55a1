/*
 * On client setup, binds the mission board menu type to MissionBoardGuiScreen so opening that menu
 * shows that screen, and declares a callback for passing an element's type, name and state to a
 * screen.
 */
package net.mcreator.cursedfatequests.init;

import net.mcreator.cursedfatequests.client.gui.MissionBoardGuiScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CursedFateQuestsModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork defers the binding to the main thread rather than the parallel setup thread.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(CursedFateQuestsModMenus.MISSION_BOARD_GUI.get(), MissionBoardGuiScreen::new);
		});
	}

	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
