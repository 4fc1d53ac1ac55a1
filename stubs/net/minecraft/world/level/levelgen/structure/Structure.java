// Stand-in for Minecraft's Structure: a bare id holder, only what the mod and the host call.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
