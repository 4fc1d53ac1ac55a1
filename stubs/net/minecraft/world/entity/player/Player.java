// Stand-in for Minecraft's Player: only what the mod and the host call.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final GameProfile profile;
	private final Inventory inventory = new Inventory(this);

	public Player(Level level, GameProfile profile) {
		super("player", level, profile.getId(), 20);
		this.profile = profile;
	}

	public GameProfile m_36316_() { return profile; }
	public Inventory m_150109_() { return inventory; }
	public String m_6302_() { return profile.getName(); }
	/**
	 * Does nothing, where Minecraft switches back to the inventory menu.
	 */
	public void m_6915_() {}
}
