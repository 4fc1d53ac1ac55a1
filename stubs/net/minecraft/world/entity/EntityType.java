// Stand-in for Minecraft's EntityType: a bare id holder, only what the mod and the host call.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
