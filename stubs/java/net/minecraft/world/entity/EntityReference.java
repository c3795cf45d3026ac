// Plain stand-in for Minecraft's EntityReference, written for Wild Pets.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only a UUID; Minecraft's EntityReference can also hold the resolved entity and look it up
 * in a level.
 */
public final class EntityReference<T> {
	private final UUID uuid;

	private EntityReference(UUID uuid) {
		this.uuid = uuid;
	}

	public static <T> EntityReference<T> of(UUID uuid) {
		return new EntityReference<>(uuid);
	}

	public UUID getUUID() {
		return uuid;
	}

	public static void store(@Nullable EntityReference<?> reference, ValueOutput output, String key) {
		if (reference != null) {
			output.store(key, reference.uuid);
		}
	}

	@Nullable
	public static <T> EntityReference<T> read(ValueInput input, String key) {
		return input.<UUID>read(key).map(EntityReference::<T>of).orElse(null);
	}
}
