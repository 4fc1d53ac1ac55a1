// Stand-in for Minecraft's BuiltInRegistries: only what the mod and the host call.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
	public static final Registry<Block> f_256975_ = new Registry<>(Block::new);
	public static final Registry<EntityType<?>> f_256780_ = new Registry<>(EntityType::new);
	public static final Registry<Item> f_257033_ = new Registry<>(Item::new);
}
