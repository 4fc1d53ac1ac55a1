// Stand-in for Forge's DeferredRegister: its entries are created when the loader fills the registers on a mod bus.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Entries register only when fill gets the bus this register was attached to, not on Forge's
 * registry event; each RegistryObject gets its value then.
 */
public class DeferredRegister<T> {
	private static final Map<DeferredRegister<?>, IEventBus> ATTACHED = new LinkedHashMap<>();
	private final Registry<T> registry;
	private final String modid;
	private final List<Runnable> entries = new ArrayList<>();

	private DeferredRegister(Registry<T> registry, String modid) {
		this.registry = registry;
		this.modid = modid;
	}

	public static <B> DeferredRegister<B> create(Registry<B> registry, String modid) { return new DeferredRegister<>(registry, modid); }

	public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
		RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
		entries.add(() -> registry.register(object.id, object.value = supplier.get()));
		return object;
	}

	public void register(IEventBus bus) { ATTACHED.put(this, bus); }

	public static void fill(IEventBus bus) {
		ATTACHED.forEach((register, b) -> {
			if (b == bus)
				register.entries.forEach(Runnable::run);
		});
	}
}
