// Stand-in for Minecraft's StructureManager: only what the mod and the host call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
	public final List<StructureStart> starts = new ArrayList<>();

	public StructureStart m_220494_(BlockPos pos, Structure structure) {
		for (StructureStart start : starts)
			if (start.structure() == structure && start.contains(pos))
				return start;
		return StructureStart.INVALID;
	}
}
