// Stand-in for Minecraft's ServerLevel: only what the mod and the host call.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
	private final StructureManager structureManager = new StructureManager();

	public ServerLevel(ResourceKey<Level> dimension) { super(dimension, false); }

	public StructureManager m_215010_() { return structureManager; }
}
