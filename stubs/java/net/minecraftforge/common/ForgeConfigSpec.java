// Plain stand-in for Forge's ForgeConfigSpec, with its TOML file read by night-config, written for Wild Pets.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.Nullable;

public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	/**
	 * Reads the file, writing it where it is missing; a value that is missing, of the wrong type or
	 * out of its range is put back to its default. Each value's comment is written above it.
	 */
	public void load(Path file) throws IOException {
		Files.createDirectories(file.getParent());
		CommentedConfig config = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
		new TomlParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.CREATE_EMPTY);
		values.forEach(value -> value.load(config));
		new TomlWriter().write(config, file, WritingMode.REPLACE);
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment = "";

		public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
			T config = consumer.apply(this);
			return Pair.of(config, new ForgeConfigSpec(values));
		}

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		/**
		 * Takes a single string, unlike Forge's comment, which takes any number of lines and
		 * writes each above the value.
		 */
		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(path(name), comment, defaultValue));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(path(name), comment, defaultValue, min, max));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(path(name), comment, defaultValue, min, max));
		}

		private List<String> path(String name) {
			List<String> valuePath = new ArrayList<>(path);
			valuePath.add(name);
			return valuePath;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			comment = "";
			return value;
		}
	}

	public static class ConfigValue<T extends Comparable<T>> implements Supplier<T> {
		private final List<String> path;
		private final String comment;
		private final T defaultValue;
		@Nullable
		private final T min, max;
		@Nullable
		private T value;

		ConfigValue(List<String> path, String comment, T defaultValue, @Nullable T min, @Nullable T max) {
			this.path = path;
			this.comment = comment;
			this.defaultValue = defaultValue;
			this.min = min;
			this.max = max;
		}

		@Override
		public T get() {
			if (value == null) {
				throw new IllegalStateException("Cannot get config value before config is loaded");
			}
			return value;
		}

		@SuppressWarnings("unchecked")
		private void load(CommentedConfig config) {
			Object raw = config.get(path);
			if (!defaultValue.getClass().isInstance(raw) || min != null && (min.compareTo((T) raw) > 0 || max.compareTo((T) raw) < 0)) {
				config.set(path, raw = defaultValue);
			}
			config.setComment(path, " " + comment);
			value = (T) raw;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, String comment, boolean defaultValue) {
			super(path, comment, defaultValue, null, null);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
			super(path, comment, defaultValue, min, max);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
			super(path, comment, defaultValue, min, max);
		}
	}
}
