// Stand-in for Minecraft's Entity: only what the mod and the host call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Entity {
	private final UUID uuid;
	private final EntityType<?> type;
	private final CompoundTag persistentData = new CompoundTag();
	public final CompoundTag caps = new CompoundTag();
	public Level level;
	public BlockPos pos = new BlockPos(0, 64, 0);
	public int f_19797_;

	public Entity(String type, Level level, UUID uuid) {
		this.type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(type));
		this.level = level;
		this.uuid = uuid;
	}

	public UUID m_20148_() { return uuid; }
	public Level m_9236_() { return level; }
	public BlockPos m_20183_() { return pos; }
	public EntityType<?> m_6095_() { return type; }
	public void m_213846_(Component message) {}
	public CompoundTag getPersistentData() { return persistentData; }

	public CompoundTag serializeNBT() {
		// Holds only ForgeData and ForgeCaps; Forge's serializeNBT also saves the id, position,
		// UUID and the rest of the entity.
		CompoundTag tag = new CompoundTag();
		tag.m_128365_("ForgeData", persistentData);
		tag.m_128365_("ForgeCaps", caps);
		return tag;
	}
}
