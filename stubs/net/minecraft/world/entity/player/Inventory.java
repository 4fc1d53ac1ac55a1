// Stand-in for Minecraft's Inventory: 36 stacks, only what the mod and the host call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
	public final Player f_35978_;

	public Inventory(Player player) { this.f_35978_ = player; }

	public void add(ItemStack stack) { f_35974_.set(f_35974_.indexOf(ItemStack.f_41583_), stack); }
}
