// Stand-in for Minecraft's FrameType.
package net.minecraft.advancements;

public enum FrameType {
	TASK, CHALLENGE, GOAL
}
