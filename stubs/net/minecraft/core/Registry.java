// Stand-in for Minecraft's Registry: only what the mod and the host call; ids looked up with a factory are made on first use.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> keys = new LinkedHashMap<>();
	private final Supplier<T> factory;

	public Registry(Supplier<T> factory) { this.factory = factory; }

	public T register(ResourceLocation id, T value) {
		byId.put(id, value);
		keys.put(value, id);
		return value;
	}

	public ResourceLocation m_7981_(T value) { return keys.get(value); }

	public T m_7745_(ResourceLocation id) {
		T value = byId.get(id);
		return value != null || factory == null ? value : register(id, factory.get());
	}

	@Override
	public Iterator<T> iterator() { return byId.values().iterator(); }
}
