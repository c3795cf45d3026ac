/*
 * Decides which held items count as taming food and carries out the server side of a taming
 * attempt or a feed-to-heal. Both actions return CONSUME on the client without touching state. On
 * the server they consume one item, play a sound and send particles through the shared
 * spawnParticles helper. The interaction handler calls isTamingFood first and only then tryTame or
 * tryFeedHeal. Config values are read through get() on every call.
 */
package com.brirenex.wildpets;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Shared taming + feed-to-heal helpers, used by {@link WildPetInteractions}.
 */
public final class WildPetTaming {

	private WildPetTaming() {
	}

	/**
	 * Whether the held stack would tame this mob: fish or berries when enabled, plus bamboo for
	 * pandas and seagrass for turtles.
	 */
	public static boolean isTamingFood(Animal mob, ItemStack stack) {
		WildPetsConfig config = WildPetsConfig.CONFIG;

		// Fish and berries are checked before the species, so they count for every pet species
		// when enabled.
		if (config.tameWithFish.get()
			&& (stack.is(Items.COD) || stack.is(Items.SALMON) || stack.is(Items.TROPICAL_FISH))) {
			return true;
		}

		if (config.tameWithBerries.get() && (stack.is(Items.SWEET_BERRIES) || stack.is(Items.GLOW_BERRIES))) {
			return true;
		}

		// Bamboo and seagrass are species-specific: a polar bear holding-out of bamboo falls
		// through and returns false.
		if (config.pandaTameWithBamboo.get() && mob instanceof Panda && stack.is(Items.BAMBOO)) {
			return true;
		}

		return config.turtleTameWithSeagrass.get() && mob instanceof Turtle && stack.is(Items.SEAGRASS);
	}

	/**
	 * The item is consumed before the roll, so a failed attempt still costs one food. nextInt(100)
	 * yields 0 to 99, so a chance of 33 succeeds on 0 to 32, which is 33 of 100 rolls. A chance of
	 * 100 always succeeds.
	 */
	public static InteractionResult tryTame(Animal mob, WildPet pet, Player player, ItemStack stack) {
		Level level = mob.level();
		if (level.isClientSide()) {
			return InteractionResult.CONSUME;
		}

		stack.consume(1, player);
		boolean success = mob.getRandom().nextInt(100) < WildPetsConfig.CONFIG.tameChancePercent.get();
		ServerLevel serverLevel = (ServerLevel) level;

		if (success) {
			pet.wildpets$setOwner(player.getUUID());
			pet.wildpets$setSitting(false);
			// Clearing the target and the last attacker stops a newly tamed animal from carrying
			// on a fight it was already in.
			mob.setTarget(null);
			mob.setLastHurtByMob(null);
			mob.setPersistenceRequired();
			mob.playSound(SoundEvents.NOTE_BLOCK_BELL.value(), 1f, 1.5f);
			spawnParticles(serverLevel, mob, ParticleTypes.HEART);
		} else {
			spawnParticles(serverLevel, mob, ParticleTypes.SMOKE);
		}

		return InteractionResult.SUCCESS;
	}

	/**
	 * Feeds {@code stack} as a taming food, healing the configured amount and consuming one item.
	 */
	public static InteractionResult tryFeedHeal(Animal mob, Player player, ItemStack stack) {
		Level level = mob.level();
		if (level.isClientSide()) {
			return InteractionResult.CONSUME;
		}

		float amount = WildPetsConfig.CONFIG.healPerFeed.get().floatValue();
		mob.heal(amount);

		// Remember the food before consuming, as the last item leaves an empty stack
		Item food = stack.getItem();
		stack.consume(1, player);
		// Each nextFloat is in [0, 1), so their difference is in (-1, 1) and the pitch lands
		// between 0.8 and 1.2.
		mob.playSound(SoundEvents.GENERIC_EAT.value(), 0.8f, 1f + (mob.getRandom().nextFloat() - mob.getRandom().nextFloat()) * 0.2f);
		spawnParticles((ServerLevel) level, mob, new ItemParticleOption(ParticleTypes.ITEM, food));

		return InteractionResult.SUCCESS;
	}

	/**
	 * Sends seven single particles, each at a random point across the mob's width and half a block
	 * above a random height in its body. Small Gaussian deltas scaled by 0.02 keep the spread
	 * tight.
	 */
	private static void spawnParticles(ServerLevel level, Animal mob, ParticleOptions particle) {
		for (int i = 0; i < 7; i++) {
			double dx = mob.getRandom().nextGaussian() * 0.02;
			double dy = mob.getRandom().nextGaussian() * 0.02;
			double dz = mob.getRandom().nextGaussian() * 0.02;
			level.sendParticles(particle,
				mob.getRandomX(1.0), mob.getRandomY() + 0.5, mob.getRandomZ(1.0),
				1, dx, dy, dz, 0.0);
		}
	}
}
