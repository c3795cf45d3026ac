// Plain stand-in for Minecraft's ValueInput, written for Wild Pets.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
	private final Map<String, Object> values;

	ValueInput(Map<String, Object> values) {
		this.values = values;
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		return (Boolean) values.getOrDefault(key, fallback);
	}

	/**
	 * Reads without a codec, unlike Minecraft's read(key, codec).
	 */
	@SuppressWarnings("unchecked")
	public <T> Optional<T> read(String key) {
		return Optional.ofNullable((T) values.get(key));
	}
}
