// Plain stand-in for Minecraft's Entity, written for Wild Pets.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * No collision check: the entity passes through walls and only lands when moving down into a solid
 * block at its feet, which snaps it to that block's top, whereas the real move resolves against
 * block shapes.
 */
public abstract class Entity {
	protected final SynchedEntityData entityData;
	protected final RandomSource random = new RandomSource();
	private final EntityType<?> type;
	private final Level level;
	private UUID uuid = UUID.randomUUID();
	private final List<Entity> passengers = new ArrayList<>();
	@Nullable
	private Entity vehicle;
	private double x, y, z;
	public double xo, yo, zo;
	private float yRot, xRot;
	public float yRotO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean onGround, removed;
	public boolean needsSync;
	public int tickCount;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		this.defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	protected void addAdditionalSaveData(ValueOutput output) {
	}

	protected void readAdditionalSaveData(ValueInput input) {
	}

	/** Writes the entity's type, UUID and position, then its own data. */
	public ValueOutput save() {
		// Rotation, motion and other state are not written, so they reset on reload; the real save
		// keeps them.
		ValueOutput output = new ValueOutput();
		output.store("id", type);
		output.store("UUID", uuid);
		output.store("Pos", new Vec3(x, y, z));
		this.addAdditionalSaveData(output);
		return output;
	}

	/** Makes a new entity of the saved type, with the saved UUID, and reads its own data back. */
	public static Entity load(ValueInput input, Level level) {
		Entity entity = input.<EntityType<?>>read("id").orElseThrow().create(level);
		entity.uuid = input.<UUID>read("UUID").orElseThrow();
		Vec3 pos = input.<Vec3>read("Pos").orElseThrow();
		entity.setPos(pos.x, pos.y, pos.z);
		entity.readAdditionalSaveData(input);
		return entity;
	}

	/**
	 * Only counts ticks and stores the last position and yaw; the real tick also handles fire,
	 * fluids and portals.
	 */
	public void tick() {
		tickCount++;
		xo = x;
		yo = y;
		zo = z;
		yRotO = yRot;
	}

	/** Moves by the given amount; sinking into a solid block lands on top of it. */
	protected void move(double dx, double dy, double dz) {
		setPos(x + dx, y + dy, z + dz);
		onGround = dy <= 0 && level.getBlockState(blockPosition()).isSolid();
		if (onGround) {
			setPos(x, Math.floor(y) + 1, z);
			setDeltaMovement(deltaMovement.x, 0, deltaMovement.z);
		}
	}

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	public Level level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public RandomSource getRandom() {
		return random;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public float getBbHeight() {
		return type.height();
	}

	public AABB getBoundingBox() {
		double half = type.width() / 2.0;
		return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
	}

	public double distanceToSqr(Entity other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double getRandomX(double scale) {
		return x + (2.0 * random.nextDouble() - 1.0) * type.width() / 2.0 * scale;
	}

	public double getRandomY() {
		return y + type.height() * random.nextDouble();
	}

	public double getRandomZ(double scale) {
		return z + (2.0 * random.nextDouble() - 1.0) * type.width() / 2.0 * scale;
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	protected void setRot(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		this.deltaMovement = new Vec3(x, y, z);
	}

	public boolean onGround() {
		return onGround;
	}

	public boolean isInWater() {
		return level.getBlockState(blockPosition()).getBlock() == Blocks.WATER;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	/**
	 * Only sets the flag; Level.tick drops the entity from its list after the loop.
	 */
	public void discard() {
		removed = true;
	}

	/**
	 * Always succeeds here; the real call can refuse a vehicle.
	 */
	public boolean startRiding(Entity vehicle) {
		stopRiding();
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		return true;
	}

	public void stopRiding() {
		if (vehicle != null) {
			vehicle.passengers.remove(this);
			vehicle = null;
		}
	}

	@Nullable
	public Entity getVehicle() {
		return vehicle;
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public boolean isVehicle() {
		return !passengers.isEmpty();
	}

	public List<Entity> getPassengers() {
		return List.copyOf(passengers);
	}

	@Nullable
	public Entity getFirstPassenger() {
		return passengers.isEmpty() ? null : passengers.get(0);
	}

	@Nullable
	public LivingEntity getControllingPassenger() {
		return null;
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		level.effects.add(sound);
	}

	public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		level.addFreshEntity(item);
		return item;
	}
}
