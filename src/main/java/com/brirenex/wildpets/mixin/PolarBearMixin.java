/*
 * Makes the polar bear ownable and rideable in the same way as the panda: a synced owner reference
 * and sitting flag, read and written by the WildPet accessors, saved and loaded with the entity,
 * and used by the added goals. A static injection gives every polar bear a jump-strength
 * attribute. When ridden by a tamed owner's player passenger, tickRidden aligns the bear with the
 * rider and turns held jump input into timed hops, using the delay field as shared state between
 * ticks.
 */
package com.brirenex.wildpets.mixin;

import com.brirenex.wildpets.WildPet;
import com.brirenex.wildpets.WildPetsConfig;
import com.brirenex.wildpets.goal.WildPetFollowOwnerGoal;
import com.brirenex.wildpets.goal.WildPetOwnerHurtByTargetGoal;
import com.brirenex.wildpets.goal.WildPetOwnerHurtTargetGoal;
import com.brirenex.wildpets.goal.WildPetPacifyGoal;
import com.brirenex.wildpets.goal.WildPetSitGoal;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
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
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tameable vanilla polar bear. Adds owner, sit-stay, follow-owner,
 * pacify and owner-defence goals, and riding.
 *
 *   • A RETURN injection on {@code createAttributes} adds the
 *     {@code jump_strength} attribute.
 *   • {@code mobInteract} passes when the controlling rider interacts.
 *   • {@code tickRidden} makes the bear jump when the rider jumps.
 */
@Mixin(PolarBear.class)
public abstract class PolarBearMixin extends Animal implements WildPet, OwnableEntity {
    /**
     * Synced owner slot, empty while unowned; it is persisted under the key WildPetOwner.
     */
    @Unique
    private static final EntityDataAccessor<Optional<EntityReference<LivingEntity>>> WILDPETS_OWNER =
            SynchedEntityData.defineId(PolarBear.class, EntityDataSerializers.OPTIONAL_LIVING_ENTITY_REFERENCE);

    /**
     * Synced "stay" flag read by the sit goal.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> WILDPETS_SITTING =
            SynchedEntityData.defineId(PolarBear.class, EntityDataSerializers.BOOLEAN);

    /** Ticks until the ridden bear may jump again while jump is held. */
    @Unique
    private int wildpets$jumpDelay;

    protected PolarBearMixin(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public EntityReference<LivingEntity> getOwnerReference() {
        // An empty slot yields null, as OwnableEntity allows.
        return this.getEntityData().get(WILDPETS_OWNER).orElse(null);
    }

    @Nullable
    @Override
    public UUID wildpets$getOwner() {
        // Maps the stored reference to its UUID, or null when unowned.
        return this.getEntityData().get(WILDPETS_OWNER)
                .map(EntityReference::getUUID)
                .orElse(null);
    }

    @Override
    public void wildpets$setOwner(@Nullable UUID owner) {
        // A null UUID empties the slot; any other UUID is wrapped in an EntityReference and
        // synced.
        this.getEntityData().set(WILDPETS_OWNER, Optional.ofNullable(owner).map(EntityReference::of));
    }

    @Override
    public boolean wildpets$isSitting() {
        return this.getEntityData().get(WILDPETS_SITTING);
    }

    @Override
    public void wildpets$setSitting(boolean sitting) {
        // Only sitting down stops navigation and drops the target; standing up just flips the
        // flag.
        this.getEntityData().set(WILDPETS_SITTING, sitting);
        if (sitting) {
            this.getNavigation().stop();
            this.setTarget(null);
        }
    }

    /**
     * Adds {@code jump_strength} to the polar bear's attribute builder so it
     * can jump while ridden.
     */
    @Inject(method = "createAttributes", at = @At("RETURN"))
    private static void wildpets$addJumpAttribute(CallbackInfoReturnable<AttributeSupplier.Builder> cir) {
        // This runs at RETURN on the static builder, so the attribute is added to every polar
        // bear, tamed or not.
        cir.getReturnValue().add(Attributes.JUMP_STRENGTH, 0.56);
    }

    /** Lets the controlling rider's own interactions pass through. */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // This overrides mobInteract directly rather than injecting; the controlling rider gets
        // PASS, and everyone else reaches the vanilla handler.
        if (player == this.getControllingPassenger()) return InteractionResult.PASS;
        return super.mobInteract(player, hand);
    }

    @Override
    public boolean wildpets$isRideable() {
        // Every polar bear reports itself rideable.
        return true;
    }

    // ───── Synced data + goals ──────────────────────────────────────────

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void wildpets$defineData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Both ids must be defined before use; the defaults are unowned and not sitting.
        builder.define(WILDPETS_OWNER, Optional.empty());
        builder.define(WILDPETS_SITTING, false);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void wildpets$addGoals(CallbackInfo ci) {
        // Lower priority numbers win: sit beats follow, and pacify beats the owner-defence target
        // goals.
        this.goalSelector.addGoal(1, new WildPetSitGoal(this));
        this.goalSelector.addGoal(5, new WildPetFollowOwnerGoal(this));

        this.targetSelector.addGoal(0, new WildPetPacifyGoal(this));
        this.targetSelector.addGoal(1, new WildPetOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new WildPetOwnerHurtTargetGoal(this));
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$save(ValueOutput output, CallbackInfo ci) {
        // The keys must match those read in wildpets$load.
        EntityReference.store(this.getOwnerReference(), output, "WildPetOwner");
        output.putBoolean("WildPetSitting", this.wildpets$isSitting());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$load(ValueInput input, CallbackInfo ci) {
        // A null read becomes an empty Optional; a missing sitting key loads as false.
        EntityReference<LivingEntity> ref = EntityReference.read(input, "WildPetOwner");
        this.getEntityData().set(WILDPETS_OWNER, Optional.ofNullable(ref));
        this.getEntityData().set(WILDPETS_SITTING, input.getBooleanOr("WildPetSitting", false));
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Tamed bears are kept when far from players; untamed ones use the vanilla rule.
        return !this.wildpets$isTamed() && super.removeWhenFarAway(distanceToClosestPlayer);
    }

    // ───── Riding ───────────────────────────────────────────────────────

    @Override
    @Nullable
    public LivingEntity getControllingPassenger() {
        // Only a player who is the first passenger of a tamed bear steers it; otherwise the
        // vanilla rule decides.
        if (this.wildpets$isTamed() && this.getFirstPassenger() instanceof Player p) return p;
        return super.getControllingPassenger();
    }

    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        // The bear takes the rider's yaw and half the rider's pitch, and all yaw fields are set
        // alike so no turn is interpolated.
        super.tickRidden(player, travelVector);
        this.setRot(player.getYRot(), player.getXRot() * 0.5f);
        this.yHeadRot = this.getYRot();
        this.yBodyRot = this.getYRot();
        this.yRotO = this.getYRot();

        // Hop when the rider presses jump on the ground; holding jump repeats
        // only after a 10-tick delay, releasing it resets the delay.
        boolean wantsJump = ((LivingEntityAccessor) player).wildpets$isJumping();
        // Trace with jump held: the hop sets the delay to 10, and the decrement below makes it 9
        // in the same tick. Nine more held ticks bring it to 0, so the next hop needs ground
        // contact after that.
        if (wantsJump && this.onGround() && this.wildpets$jumpDelay == 0) {
            Vec3 movement = this.getDeltaMovement();
            // Horizontal motion is kept; only the vertical velocity is replaced by the configured
            // ride jump power.
            this.setDeltaMovement(movement.x, WildPetsConfig.CONFIG.rideJumpPower.get().floatValue(), movement.z);
            // needsSync sends the changed velocity to clients.
            this.needsSync = true;
            this.wildpets$jumpDelay = 10;
        } else if (!wantsJump) {
            this.wildpets$jumpDelay = 0;
        }
        // Runs after either branch, so the delay falls by one on each tick it is above zero.
        if (this.wildpets$jumpDelay > 0) this.wildpets$jumpDelay--;
    }

    /** Halves sideways input and slows backward movement to a quarter. */
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        float strafe = player.xxa * 0.5f;
        float forward = player.zza;
        // Example: zza -1 becomes -0.25, and xxa 1 becomes 0.5.
        if (forward <= 0f) forward *= 0.25f;
        return new Vec3(strafe, 0, forward);
    }

    protected float getRiddenSpeed(Player player) {
        // Ridden speed is the unscaled movement-speed attribute.
        return (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }
}
