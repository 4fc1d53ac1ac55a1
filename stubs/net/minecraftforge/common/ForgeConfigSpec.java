// Stand-in for Forge's ForgeConfigSpec: defined values with comments, loaded from a TOML file with NightConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values = new ArrayList<>();
	private final Map<List<String>, String> comments = new LinkedHashMap<>();
	private CommentedFileConfig config;

	/**
	 * Here the spec reads, corrects and saves its own file; in Forge the config tracker does this
	 * and the spec only holds the loaded config.
	 */
	public void load(Path file) {
		file.getParent().toFile().mkdirs();
		CommentedFileConfig loaded = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
		loaded.load();
		for (ConfigValue<?> value : values)
			if (!value.valid(loaded.get(value.path)))
				loaded.set(value.path, value.defaultValue);
		comments.forEach(loaded::setComment);
		loaded.save();
		config = loaded;
	}

	public static class Builder {
		private final ForgeConfigSpec spec = new ForgeConfigSpec();
		private final List<String> path = new ArrayList<>();
		private String comment;

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public Builder push(String name) {
			path.add(name);
			pathWithComment();
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		private List<String> pathWithComment() {
			List<String> p = List.copyOf(path);
			if (comment != null)
				spec.comments.put(p, comment);
			comment = null;
			return p;
		}

		private <V extends ConfigValue<?>> V define(String name, Function<List<String>, V> value) {
			path.add(name);
			V v = value.apply(pathWithComment());
			pop();
			spec.values.add(v);
			return v;
		}

		public BooleanValue define(String name, boolean defaultValue) { return define(name, p -> new BooleanValue(spec, p, defaultValue)); }
		/**
		 * Unlike Forge, no "Range: min ~ max" line is added to the comment written for this value.
		 */
		public IntValue defineInRange(String name, int defaultValue, int min, int max) { return define(name, p -> new IntValue(spec, p, defaultValue, min, max)); }

		public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) { return Pair.of(consumer.apply(this), spec); }
	}

	public static class ConfigValue<T> {
		private final ForgeConfigSpec spec;
		final List<String> path;
		final T defaultValue;

		ConfigValue(ForgeConfigSpec spec, List<String> path, T defaultValue) {
			this.spec = spec;
			this.path = path;
			this.defaultValue = defaultValue;
		}

		boolean valid(Object value) { return defaultValue.getClass().isInstance(value); }

		Object raw() {
			if (spec.config == null)
				throw new IllegalStateException("Cannot get config value before config is loaded.");
			return spec.config.get(path);
		}

		@SuppressWarnings("unchecked")
		public T get() { return (T) raw(); }
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(ForgeConfigSpec spec, List<String> path, boolean defaultValue) { super(spec, path, defaultValue); }
	}

	public static class IntValue extends ConfigValue<Integer> {
		private final int min, max;

		IntValue(ForgeConfigSpec spec, List<String> path, int defaultValue, int min, int max) {
			super(spec, path, defaultValue);
			this.min = min;
			this.max = max;
		}

		@Override
		boolean valid(Object value) { return value instanceof Integer i && i >= min && i <= max; }

		@Override
		public Integer get() { return ((Number) raw()).intValue(); }
	}
}
