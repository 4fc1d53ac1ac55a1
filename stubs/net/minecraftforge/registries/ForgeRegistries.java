// Stand-in for Forge's ForgeRegistries: only MENU_TYPES.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.inventory.MenuType;

public class ForgeRegistries {
	public static final Registry<MenuType<?>> MENU_TYPES = new Registry<>(null);
}
