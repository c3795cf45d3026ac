package com.brirenex.wildpets;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Behaviour contract for a wild animal that can be tamed.
 *
 * <p>Holds ownership and sitting state; species may override the riding and trick hooks.</p>
 */
public interface WildPet {

	/**
	 * The owner's UUID, or {@code null} when no one owns the animal.
	 */
	@Nullable
	UUID wildpets$getOwner();

	/**
	 * Sets or clears the owner.
	 */
	void wildpets$setOwner(@Nullable UUID owner);

	/**
	 * Whether the animal has an owner. Default: {@code getOwner() != null}.
	 */
	default boolean wildpets$isTamed() {
		return this.wildpets$getOwner() != null;
	}

	/**
	 * Whether the given player owns this animal. Default: UUID equality check.
	 */
	default boolean wildpets$isOwnedBy(Player player) {
		// An untamed pet has a null owner, and equals(null) is false, so no player owns it.
		return player != null && player.getUUID().equals(this.wildpets$getOwner());
	}

	/**
	 * Null when the pet is untamed or when no player with the owner's UUID is in this level.
	 */
	@Nullable
	default Player wildpets$resolveOwner(Level level) {
		UUID owner = this.wildpets$getOwner();
		return owner == null ? null : level.getPlayerByUUID(owner);
	}

	/**
	 * Whether the animal is currently sitting.
	 */
	boolean wildpets$isSitting();

	/**
	 * Sets the sitting state.
	 */
	void wildpets$setSitting(boolean sitting);

	/**
	 * Whether the species can be ridden. Default {@code false}.
	 */
	default boolean wildpets$isRideable() {
		return false;
	}

	/**
	 * Whether the species has a trick. Default {@code false}.
	 */
	default boolean wildpets$hasTrick() {
		return false;
	}

	/**
	 * Plays the species-specific trick. Default no-op.
	 */
	default void wildpets$playTrick() {
	}

	/**
	 * Determines whether this pet should spare {@code target} instead of attacking it
	 * (its owner, or any other tamed pet).
	 */
	static boolean wildpets$shouldSpare(WildPet self, @Nullable LivingEntity target) {
		if (target == null) {
			return false;
		}
		if (target instanceof Player player) {
			return self.wildpets$isOwnedBy(player);
		}
		// Any tamed pet is spared, including one owned by a different player.
		if (target instanceof WildPet other) {
			return other.wildpets$isTamed();
		}
		return false;
	}
}
