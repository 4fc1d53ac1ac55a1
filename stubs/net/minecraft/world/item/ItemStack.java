// Stand-in for Minecraft's ItemStack: only what the mod and the host call.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record ItemStack(Item item, int count) {
	public static final ItemStack f_41583_ = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("air")), 0);

	public Item m_41720_() { return item; }
	public int m_41613_() { return count; }
	public boolean m_41614_() { return item.edible; }
}
