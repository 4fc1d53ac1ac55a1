// Stand-in for Minecraft's ResourceKey: only what the mod and the host call.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
