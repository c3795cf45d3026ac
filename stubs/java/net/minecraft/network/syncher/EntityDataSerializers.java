// Plain stand-in for Minecraft's EntityDataSerializers, written for Wild Pets.
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.LivingEntity;

public final class EntityDataSerializers {
	/**
	 * Empty markers here; Minecraft's serializers encode values for sending to clients.
	 */
	public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {
	};
	public static final EntityDataSerializer<Optional<EntityReference<LivingEntity>>> OPTIONAL_LIVING_ENTITY_REFERENCE = new EntityDataSerializer<>() {
	};
}
