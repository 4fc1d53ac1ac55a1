// Stand-in for Minecraft's LivingEntity: health, and the hurt and death events the host posts.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
	private final float maxHealth;
	private float health;

	public LivingEntity(String type, Level level, UUID uuid, float maxHealth) {
		super(type, level, uuid);
		this.maxHealth = maxHealth;
		this.health = maxHealth;
	}

	public float m_21223_() { return health; }
	public float m_21233_() { return maxHealth; }
	public void heal(float amount) { health = Math.min(maxHealth, health + amount); }

	public void hurt(DamageSource source, float amount) {
		if (health <= 0 || MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount)))
			return;
		// The amount is applied as given, with no armor, effects or invulnerability frames as in
		// Minecraft.
		health = Math.max(0, health - amount);
		if (health <= 0)
			MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
	}
}
