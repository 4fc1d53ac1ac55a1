// Stand-in for Minecraft's BlockState: only what the mod and the host call.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
	public Block m_60734_() { return block; }
}
