// Stand-in for Minecraft's DisplayInfo: only what the mod and the host call.
package net.minecraft.advancements;

public record DisplayInfo(FrameType frame) {
	public FrameType m_14992_() { return frame; }
}
