// Plain stand-in for Minecraft's Panda, written for Wild Pets.
package net.minecraft.world.entity.animal.panda;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Panda extends Animal {
	private boolean rolling, onBack, eating, sitting;

	public Panda(EntityType<? extends Panda> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.15);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
	}

	/**
	 * No goals and no genes, unlike the real Panda.
	 */
	@Override
	protected void registerGoals() {
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		super.addAdditionalSaveData(output);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		super.readAdditionalSaveData(input);
	}

	@Override
	public void tick() {
		super.tick();
	}

	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		return super.mobInteract(player, hand);
	}

	/** False while the panda is on its back, rolling, eating or sitting. */
	public boolean canPerformAction() {
		// There is no scared check, which the real method also makes.
		return !onBack && !rolling && !eating && !sitting;
	}

	public boolean isRolling() {
		return rolling;
	}

	public void roll(boolean rolling) {
		this.rolling = rolling;
	}

	public boolean isOnBack() {
		return onBack;
	}

	public void setOnBack(boolean onBack) {
		this.onBack = onBack;
	}

	public boolean isEating() {
		return eating;
	}

	public void eat(boolean eating) {
		this.eating = eating;
	}

	public boolean isSitting() {
		return sitting;
	}

	public void sit(boolean sitting) {
		this.sitting = sitting;
	}
}
