/*
 * Adds ownership, sitting and player riding to turtles. Owner and sitting state live in two synced
 * data entries, registered when synched data is defined and written to and read from save data,
 * and the WildPet accessors and the added goals read them. When a tamed turtle carries a player,
 * getControllingPassenger returns that player, so vanilla riding movement consults getRiddenInput,
 * getRiddenSpeed and tickRidden. Meanwhile the aiStep hook stops goals and the move control from
 * overriding the rider, and restores both once the turtle has no passengers.
 */
package com.brirenex.wildpets.mixin;

import com.brirenex.wildpets.WildPet;
import com.brirenex.wildpets.goal.WildPetFollowOwnerGoal;
import com.brirenex.wildpets.goal.WildPetPacifyGoal;
import com.brirenex.wildpets.goal.WildPetSitGoal;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets tamed turtles be ridden. In water the turtle turns toward the rider's facing at a limited
 * rate and swims along its pitch; on land it takes the rider's rotation directly.
 */
@Mixin(Turtle.class)
public abstract class TurtleMixin extends Animal implements WildPet, OwnableEntity {

    /**
     * Synced so clients see the owner too; an empty Optional means no owner is stored.
     */
    @Unique private static final EntityDataAccessor<Optional<EntityReference<LivingEntity>>> WILDPETS_OWNER =
            SynchedEntityData.defineId(Turtle.class, EntityDataSerializers.OPTIONAL_LIVING_ENTITY_REFERENCE);
    /**
     * Synced sitting flag, read by the sit goal through wildpets$isSitting.
     */
    @Unique private static final EntityDataAccessor<Boolean> WILDPETS_SITTING =
            SynchedEntityData.defineId(Turtle.class, EntityDataSerializers.BOOLEAN);

    /** Deg/tick limit for in-water steering. */
    @Unique private static final float WATER_TURN_RATE = 6.0F;

    /** Stashed vanilla MoveControl while a player rides the turtle. */
    @Unique private MoveControl wildpets$vanillaMoveControl;

    /** Scale applied to ridden input while in water. */
    @Unique private static final float WATER_RIDE_SCALE = 0.3F;

    protected TurtleMixin(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    // --- WildPet contract ---

    @Override
    public @Nullable EntityReference<LivingEntity> getOwnerReference() {
        // Yields null rather than an empty Optional when no owner is stored.
        return this.entityData.get(WILDPETS_OWNER).orElse(null);
    }

    @Override
    public @Nullable UUID wildpets$getOwner() {
        // Reduces the stored reference to its UUID, or null when there is no owner.
        return this.entityData.get(WILDPETS_OWNER).map(EntityReference::getUUID).orElse(null);
    }

    @Override
    public void wildpets$setOwner(@Nullable UUID id) {
        // A null id clears the owner; any other id is wrapped in a new reference.
        this.entityData.set(WILDPETS_OWNER, Optional.ofNullable(id).map(EntityReference::of));
    }

    @Override
    public boolean wildpets$isSitting() {
        return this.entityData.get(WILDPETS_SITTING);
    }

    @Override
    public void wildpets$setSitting(boolean sitting) {
        this.entityData.set(WILDPETS_SITTING, sitting);
        // Stopping navigation and dropping the target makes the turtle halt at once instead of
        // finishing its current path or chase.
        if (sitting) {
            this.getNavigation().stop();
            this.setTarget(null);
        }
    }

    // --- Riding ---

    @Override
    public boolean wildpets$isRideable() {
        return true;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Ignore interactions from the player currently steering.
        if (player == this.getControllingPassenger()) return InteractionResult.PASS;
        return super.mobInteract(player, hand);
    }

    @Override
    public @Nullable LivingEntity getControllingPassenger() {
        // Only a player in the first passenger slot of a tamed turtle steers; an untamed turtle
        // carrying a player falls back to vanilla control.
        if (this.wildpets$isTamed() && this.getFirstPassenger() instanceof Player player) return player;
        return super.getControllingPassenger();
    }

    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        // Rotation is set after super runs, so these values are the ones that stick for this tick.
        super.tickRidden(player, travelVector);
        if (this.isInWater()) {
            // With the rate of 6 degrees per tick, a turtle facing yaw 0 with a rider at yaw 90
            // turns to 6 after one tick and reaches 90 after fifteen.
            this.setRot(
                    Mth.approachDegrees(this.getYRot(), player.getYRot(), WATER_TURN_RATE),
                    Mth.approachDegrees(this.getXRot(), player.getXRot(), WATER_TURN_RATE));
        } else {
            this.setRot(player.getYRot(), player.getXRot());
        }
        // Head and body yaw are pinned to the new yaw so the model does not turn apart from the
        // steering direction.
        this.yHeadRot = this.yBodyRot = this.getYRot();
        // Setting the previous yaw equal to the current one stops rendering from interpolating
        // from the old heading.
        this.yRotO = this.getYRot();
    }

    /**
     * While ridden, disable the goal control flags and swap in a no-op MoveControl so nothing
     * fights {@link #tickRidden}; both are restored once the turtle is no longer ridden.
     */
    @Inject(method = "aiStep", at = @At("HEAD"))
    private void wildpets$suppressAiWhileRidden(CallbackInfo ci) {
        if (this.isVehicle()) {
            this.goalSelector.disableControlFlag(Goal.Flag.MOVE);
            this.goalSelector.disableControlFlag(Goal.Flag.LOOK);
            this.goalSelector.disableControlFlag(Goal.Flag.JUMP);
            // The null check stashes the original control only on the first ridden tick; without
            // it, a later tick would stash the no-op control and lose the original.
            if (this.wildpets$vanillaMoveControl == null) {
                this.wildpets$vanillaMoveControl = this.moveControl;
                this.moveControl = new MoveControl(this) {
                    @Override
                    public void tick() {}
                };
            }
            // Animation is driven here in water; since the turtle is a vehicle, the walk cycle
            // gets the fixed 0.15 step.
            if (this.isInWater()) {
                this.calculateEntityAnimation(false);
            }
        } else {
            this.goalSelector.enableControlFlag(Goal.Flag.MOVE);
            this.goalSelector.enableControlFlag(Goal.Flag.LOOK);
            this.goalSelector.enableControlFlag(Goal.Flag.JUMP);
            // Restores the stashed control exactly once and clears the stash so the next ride
            // stashes afresh.
            if (this.wildpets$vanillaMoveControl != null) {
                this.moveControl = this.wildpets$vanillaMoveControl;
                this.wildpets$vanillaMoveControl = null;
            }
        }
    }

    /**
     * In water, forward input is split along the turtle's pitch and the result scaled down.
     */
    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        // Strafe is halved, and backward or zero input is cut to a quarter, so full reverse input
        // of -1 becomes -0.25.
        float strafe = player.xxa * 0.5F;
        float forward = player.zza;
        if (forward <= 0.0F) forward *= 0.25F;

        if (this.isInWater()) {
            // With pitch 30 and forward 1, vertical is -0.5 and pitched forward about 0.866; after
            // the 0.3 scale the result is -0.15 and about 0.26.
            float pitchRad = this.getXRot() * ((float) Math.PI / 180F);
            float vertical = -forward * Mth.sin(pitchRad);
            float pitchedForward = forward * Mth.cos(pitchRad);
            return new Vec3(strafe * WATER_RIDE_SCALE, vertical * WATER_RIDE_SCALE, pitchedForward * WATER_RIDE_SCALE);
        }
        return new Vec3(strafe, 0.0, forward);
    }

    @Override
    protected float getRiddenSpeed(Player player) {
        // Riding speed is 30% of the turtle's movement speed attribute, both in water and on land.
        return (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED) * 0.3F;
    }

    /**
     * While ridden, the walk cycle runs at a fixed rate in water and at a reduced rate on land.
     */
    @Override
    public void calculateEntityAnimation(boolean useY) {
        float distance = (float) Mth.length(
                this.getX() - this.xo,
                useY ? this.getY() - this.yo : 0.0,
                this.getZ() - this.zo);
        if (this.isVehicle()) {
            // In water the step is fixed at 0.15 whatever the distance moved; on land it is
            // scaled, so 0.2 blocks moved becomes 0.03.
            distance = this.isInWater() ? 0.15F : distance * 0.15F;
        }
        // A turtle that is itself riding something, or is dead, gets its walk animation stopped
        // instead of advanced.
        if (this.isPassenger() || !this.isAlive()) {
            this.walkAnimation.stop();
        } else {
            this.updateWalkAnimation(distance);
        }
    }

    // --- Wiring ---

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void wildpets$defineData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Defaults leave a freshly spawned turtle with no owner and not sitting.
        builder.define(WILDPETS_OWNER, Optional.empty());
        builder.define(WILDPETS_SITTING, false);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void wildpets$addGoals(CallbackInfo ci) {
        // Lower numbers take precedence, so the sit goal at 1 outranks following at 5; the pacify
        // goal runs first in the target selector.
        this.goalSelector.addGoal(1, new WildPetSitGoal(this));
        this.goalSelector.addGoal(5, new WildPetFollowOwnerGoal(this));
        this.targetSelector.addGoal(0, new WildPetPacifyGoal(this));
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$save(ValueOutput output, CallbackInfo ci) {
        // These keys must match the ones read in wildpets$load, or saved ownership and sitting are
        // lost on reload.
        EntityReference.store(this.getOwnerReference(), output, "WildPetOwner");
        output.putBoolean("WildPetSitting", this.wildpets$isSitting());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$load(ValueInput input, CallbackInfo ci) {
        EntityReference<LivingEntity> ref = EntityReference.read(input, "WildPetOwner");
        // A missing key gives a null reference, which is stored as an empty Optional, leaving the
        // turtle unowned.
        this.entityData.set(WILDPETS_OWNER, Optional.ofNullable(ref));
        // Older saves without the key load as not sitting.
        this.entityData.set(WILDPETS_SITTING, input.getBooleanOr("WildPetSitting", false));
    }

    /** Tamed turtles never despawn. */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Short-circuits, so the vanilla despawn rule is consulted only for untamed turtles.
        return !this.wildpets$isTamed() && super.removeWhenFarAway(distanceToClosestPlayer);
    }

}
