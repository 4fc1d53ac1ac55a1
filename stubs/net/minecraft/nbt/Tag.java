// Stand-in for Minecraft's Tag: only what the mod and the host call.
package net.minecraft.nbt;

public interface Tag {
}
