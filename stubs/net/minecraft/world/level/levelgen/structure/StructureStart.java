// Stand-in for Minecraft's StructureStart: a placed structure and its bounding box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record StructureStart(Structure structure, BlockPos min, BlockPos max) {
	public static final StructureStart INVALID = new StructureStart(null, null, null);

	public boolean m_73603_() { return structure != null; }

	public boolean contains(BlockPos p) {
		return p.x() >= min.x() && p.y() >= min.y() && p.z() >= min.z() && p.x() <= max.x() && p.y() <= max.y() && p.z() <= max.z();
	}
}
