// Stand-in for Minecraft's Advancement: only what the mod and the host call.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, DisplayInfo display) {
	public DisplayInfo m_138320_() { return display; }
}
