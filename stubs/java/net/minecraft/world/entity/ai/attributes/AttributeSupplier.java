// Plain stand-in for Minecraft's AttributeSupplier, written for Wild Pets.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private final Map<Attribute, Double> values = new HashMap<>();

		public Builder add(Attribute attribute, double value) {
			values.put(attribute, value);
			return this;
		}

		/** A fresh instance of each attribute, for one entity. */
		public Map<Attribute, AttributeInstance> build() {
			// Minecraft builds one AttributeSupplier here, not instances.
			Map<Attribute, AttributeInstance> instances = new HashMap<>();
			values.forEach((attribute, value) -> instances.put(attribute, new AttributeInstance(value)));
			return instances;
		}
	}
}
