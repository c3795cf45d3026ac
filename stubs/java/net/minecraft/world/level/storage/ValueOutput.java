// Plain stand-in for Minecraft's ValueOutput: saved values stay in memory, written for Wild Pets.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
	private final Map<String, Object> values = new HashMap<>();

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public void store(String key, Object value) {
		values.put(key, value);
	}

	public ValueInput asInput() {
		return new ValueInput(values);
	}
}
