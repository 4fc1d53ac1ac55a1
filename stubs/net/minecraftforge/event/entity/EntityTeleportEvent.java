// Stand-in for Forge's EntityTeleportEvent: only what the mod and the host call.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityTeleportEvent extends Event {
	private final Entity entity;

	public EntityTeleportEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }
}
