package com.brirenex.wildpets;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Routes player interactions with pet animals to the right action: taming, riding, and the
 * owner-only heal-feed, sit toggle and trick. The actual tame outcome is shared via {@link WildPetTaming}.
 */
@Mod.EventBusSubscriber(modid = WildPetsMod.MODID)
public final class WildPetInteractions {

	private WildPetInteractions() {
	}

	/**
	 * Every branch that returns true first sets the cancellation result. Returning false leaves
	 * the interaction to vanilla.
	 */
	@SubscribeEvent
	public static boolean onEntityInteract(PlayerInteractEvent.EntityInteractSpecific event) {
		if (!(event.getTarget() instanceof Animal mob) || !(mob instanceof WildPet pet)) {
			return false;
		}

		Player player = event.getEntity();
		Level level = mob.level();

		// Skipped while the pet is ridden or the player is riding, so clicks from a rider never
		// tame, mount, feed or toggle sitting.
		if (mob.isVehicle() || mob.getControllingPassenger() != null || player.isPassenger()) {
			return false;
		}

		InteractionHand hand = event.getHand();
		ItemStack stack = player.getItemInHand(hand);
		InteractionResult ok = level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;

		// Untamed: only taming food triggers anything; otherwise let vanilla handle it
		if (!pet.wildpets$isTamed()) {
			if (WildPetTaming.isTamingFood(mob, stack)) {
				event.setCancellationResult(WildPetTaming.tryTame(mob, pet, player, stack));
				return true;
			}
			return false;
		}

		// Tamed: ride, then owner-only heal-feed, sit and trick.

		if (pet.wildpets$isRideable()
			&& WildPetsConfig.CONFIG.allowRidingBears.get()
			&& stack.isEmpty()
			&& !player.isSecondaryUseActive()
			&& !mob.isBaby()) {
			// State changes only on the server. The client returns the same result, so both sides
			// treat the click as handled.
			if (!level.isClientSide()) {
				pet.wildpets$setSitting(false);
				player.startRiding(mob);
			}
			event.setCancellationResult(ok);
			return true;
		}

		// Everything below is owner-only.
		if (!pet.wildpets$isOwnedBy(player)) {
			return false;
		}

		// Feeding a taming food heals the pet, but only when it is hurt and feed-healing is enabled.
		if (WildPetsConfig.CONFIG.healPerFeed.get() > 0
			&& WildPetTaming.isTamingFood(mob, stack)
			&& mob.getHealth() < mob.getMaxHealth()) {
			event.setCancellationResult(WildPetTaming.tryFeedHeal(mob, player, stack));
			return true;
		}

		// Empty hand + sneaking: toggle sit (works for every species)
		if (stack.isEmpty() && player.isSecondaryUseActive()) {
			if (!level.isClientSide()) {
				pet.wildpets$setSitting(!pet.wildpets$isSitting());
			}
			event.setCancellationResult(ok);
			return true;
		}

		// Item + sneaking + has trick: play trick (for species that have one)
		if (!stack.isEmpty() && player.isSecondaryUseActive() && pet.wildpets$hasTrick()) {
			if (!level.isClientSide()) {
				pet.wildpets$playTrick();
			}
			event.setCancellationResult(ok);
			return true;
		}

		return false;
	}

}
