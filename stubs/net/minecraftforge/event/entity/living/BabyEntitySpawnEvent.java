// Stand-in for Forge's BabyEntitySpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
	private final Player causedByPlayer;

	/**
	 * Takes the player directly, while Forge works it out from the parents' love cause.
	 */
	public BabyEntitySpawnEvent(Player causedByPlayer) { this.causedByPlayer = causedByPlayer; }

	public Player getCausedByPlayer() { return causedByPlayer; }
}
