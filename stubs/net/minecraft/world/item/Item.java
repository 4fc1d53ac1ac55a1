// Stand-in for Minecraft's Item: an id holder that knows whether it is food.
package net.minecraft.world.item;

public class Item {
	public boolean edible;
}
