// Plain stand-in for Minecraft's LivingEntity: health, attributes, equipment and each tick's movement, written for Wild Pets.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
	private final Map<Attribute, AttributeInstance> attributes;
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	public float xxa, zza, yHeadRot, yBodyRot;
	protected boolean jumping;
	private float health, speed;
	@Nullable
	private LivingEntity lastHurtByMob, lastHurtMob;
	private int lastHurtByMobTimestamp, lastHurtMobTimestamp;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = type.attributes().get().build();
		this.health = getMaxHealth();
	}

	@Override
	public void tick() {
		super.tick();
		aiStep();
	}

	/**
	 * A rider sits on its mount. Otherwise the AI runs, then the entity moves by its own input or,
	 * when a player controls it, by the rider's, turned to its facing; gravity pulls it out of water.
	 */
	public void aiStep() {
		Entity vehicle = getVehicle();
		if (vehicle != null) {
			// Sits on top of the vehicle's box rather than at the real passenger attachment point.
			setPos(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight(), vehicle.getZ());
			return;
		}
		serverAiStep();
		Vec3 input = new Vec3(xxa, 0, zza);
		float moveSpeed = speed;
		if (getControllingPassenger() instanceof Player rider) {
			input = getRiddenInput(rider, new Vec3(rider.xxa, 0, rider.zza));
			tickRidden(rider, input);
			moveSpeed = getRiddenSpeed(rider);
		}
		float sin = Mth.sin(getYRot() * ((float) Math.PI / 180F));
		float cos = Mth.cos(getYRot() * ((float) Math.PI / 180F));
		// Horizontal motion comes straight from input times speed, with no friction or drag; yaw
		// 0, zza 1 and speed 0.3 give dx 0 and dz 0.3.
		double dx = (input.x * cos - input.z * sin) * moveSpeed;
		double dz = (input.z * cos + input.x * sin) * moveSpeed;
		// Gravity of 0.08 adds up without the real air drag, and in water it simply stops adding,
		// so the vertical speed keeps whatever it had.
		double fall = getDeltaMovement().y - (isInWater() ? 0.0 : 0.08);
		setDeltaMovement(dx, fall, dz);
		move(dx, input.y * moveSpeed + fall, dz);
		calculateEntityAnimation(false);
	}

	protected void serverAiStep() {
	}

	protected void tickRidden(Player player, Vec3 travelVector) {
	}

	protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
		return travelVector;
	}

	protected float getRiddenSpeed(Player player) {
		return speed;
	}

	public void calculateEntityAnimation(boolean useY) {
		updateWalkAnimation((float) Mth.length(getX() - xo, useY ? getY() - yo : 0.0, getZ() - zo));
	}

	protected void updateWalkAnimation(float distance) {
		walkAnimation.update(distance);
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	@Nullable
	public AttributeInstance getAttribute(Attribute attribute) {
		return attributes.get(attribute);
	}

	public double getAttributeValue(Attribute attribute) {
		return attributes.get(attribute).getValue();
	}

	public float getHealth() {
		return health;
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
	}

	public void heal(float amount) {
		setHealth(health + amount);
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0.0F;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	@Nullable
	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	public void setLastHurtByMob(@Nullable LivingEntity attacker) {
		this.lastHurtByMob = attacker;
		this.lastHurtByMobTimestamp = tickCount;
	}

	@Nullable
	public LivingEntity getLastHurtMob() {
		return lastHurtMob;
	}

	public int getLastHurtMobTimestamp() {
		return lastHurtMobTimestamp;
	}

	public void setLastHurtMob(LivingEntity target) {
		this.lastHurtMob = target;
		this.lastHurtMobTimestamp = tickCount;
	}
}
