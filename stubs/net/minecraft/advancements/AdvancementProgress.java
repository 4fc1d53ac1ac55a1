// Stand-in for Minecraft's AdvancementProgress: only what the mod and the host call.
package net.minecraft.advancements;

public class AdvancementProgress {
	public boolean done;

	public boolean m_8193_() { return done; }
}
