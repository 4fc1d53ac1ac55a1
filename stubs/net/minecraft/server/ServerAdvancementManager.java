// Stand-in for Minecraft's ServerAdvancementManager: only what the mod and the host call.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.advancements.Advancement;

public class ServerAdvancementManager {
	private final Collection<Advancement> advancements = new ArrayList<>();

	public Collection<Advancement> m_136028_() { return advancements; }
}
