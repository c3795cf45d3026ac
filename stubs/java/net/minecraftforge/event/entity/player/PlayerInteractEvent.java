// Plain stand-in for Forge's PlayerInteractEvent, written for Wild Pets.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

public class PlayerInteractEvent {
	private final Player player;
	private final InteractionHand hand;
	private InteractionResult cancellationResult = InteractionResult.PASS;

	protected PlayerInteractEvent(Player player, InteractionHand hand) {
		this.player = player;
		this.hand = hand;
	}

	public Player getEntity() {
		return player;
	}

	public InteractionHand getHand() {
		return hand;
	}

	public InteractionResult getCancellationResult() {
		return cancellationResult;
	}

	public void setCancellationResult(InteractionResult result) {
		this.cancellationResult = result;
	}

	public static class EntityInteractSpecific extends PlayerInteractEvent implements Cancellable {
		private final Entity target;

		/**
		 * Has no local hit position, which Forge's EntityInteractSpecific carries.
		 */
		public EntityInteractSpecific(Player player, InteractionHand hand, Entity target) {
			super(player, hand);
			this.target = target;
		}

		public Entity getTarget() {
			return target;
		}
	}
}
