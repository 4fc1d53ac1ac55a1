
/*
 *    MCreator note: This file will be REGENERATED on each build.
 */
package net.mcreator.cursedfatequests.init;

import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.common.extensions.IForgeMenuType;

import net.minecraft.world.inventory.MenuType;

import net.mcreator.cursedfatequests.world.inventory.MissionBoardGuiMenu;
import net.mcreator.cursedfatequests.CursedFateQuestsMod;

public class CursedFateQuestsModMenus {
	/**
	 * Entries are created only once this register is attached to the mod bus, which the mod's
	 * constructor does.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, CursedFateQuestsMod.MODID);
	/**
	 * IForgeMenuType lets the menu constructor also receive the extra buffer the server sends when
	 * it opens the GUI.
	 */
	public static final RegistryObject<MenuType<MissionBoardGuiMenu>> MISSION_BOARD_GUI = REGISTRY.register("mission_board_gui", () -> IForgeMenuType.create(MissionBoardGuiMenu::new));
}
