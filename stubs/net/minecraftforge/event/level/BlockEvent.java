// Stand-in for Forge's BlockEvent: only EntityPlaceEvent.
package net.minecraftforge.event.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	public static class EntityPlaceEvent extends BlockEvent {
		private final Entity entity;
		private final BlockState placedBlock;

		public EntityPlaceEvent(Entity entity, BlockState placedBlock) {
			this.entity = entity;
			this.placedBlock = placedBlock;
		}

		public Entity getEntity() { return entity; }
		public BlockState getPlacedBlock() { return placedBlock; }
	}
}
