// Plain stand-in for Minecraft's Player, written for Wild Pets.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;

public class Player extends LivingEntity {
	private boolean shiftKeyDown;

	public Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.1)
				.add(Attributes.OXYGEN_BONUS, 0.0);
	}

	@Override
	public void aiStep() {
		super.aiStep();
	}

	/** A right-click on an entity: Forge's event first; where no listener cancels it, the entity's own interaction. */
	public InteractionResult interactOn(Entity entity, InteractionHand hand) {
		PlayerInteractEvent.EntityInteractSpecific event = new PlayerInteractEvent.EntityInteractSpecific(this, hand, entity);
		// Unlike the game, never falls back to the held item when entity.interact fails.
		return ModLoader.post(event) ? event.getCancellationResult() : entity.interact(this, hand);
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isSecondaryUseActive() {
		return shiftKeyDown;
	}

	/**
	 * Always false here; Minecraft's Player answers from its game mode.
	 */
	public boolean isSpectator() {
		return false;
	}
}
