// Stand-in for Minecraft's Block: a bare id holder, only what the mod and the host call.
package net.minecraft.world.level.block;

public class Block {
}
