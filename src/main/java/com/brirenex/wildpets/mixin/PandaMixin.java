/*
 * Makes the panda ownable and rideable by keeping an owner reference and a sitting flag in synced
 * entity data, which the WildPet accessors read and write, the save hooks persist, and the added
 * goals consult. Riding control goes to a player passenger only when the panda is tamed. While
 * anyone rides it, tail injections on tick cancel eating and sitting, and canPerformAction is
 * forced to false. playTrick and a tick injection share a tick counter, so the on-back trick ends
 * on its own after a fixed time.
 */
package com.brirenex.wildpets.mixin;

import com.brirenex.wildpets.WildPet;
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
 * Tameable vanilla panda: owner, sit-stay, owner-follow, pacify and
 * owner-defence goals, a trick (roll / lay on back), plus riding.
 *
 * Its {@code canPerformAction} is HEAD-injected to suppress actions while
 * being ridden.
 */
@Mixin(Panda.class)
public abstract class PandaMixin extends Animal implements WildPet, OwnableEntity {
    /**
     * Synced owner slot, empty while unowned; the save hooks persist it under the key
     * WildPetOwner.
     */
    @Unique
    private static final EntityDataAccessor<Optional<EntityReference<LivingEntity>>> WILDPETS_OWNER =
            SynchedEntityData.defineId(Panda.class, EntityDataSerializers.OPTIONAL_LIVING_ENTITY_REFERENCE);

    /**
     * Synced "stay" flag for the sit goal, separate from the panda's own sitting pose that tick
     * cancels while ridden.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> WILDPETS_SITTING =
            SynchedEntityData.defineId(Panda.class, EntityDataSerializers.BOOLEAN);

    /**
     * Countdown for the on-back trick; zero means no trick is pending.
     */
    @Unique
    private int wildpets$trickTicks;

    protected PandaMixin(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public EntityReference<LivingEntity> getOwnerReference() {
        // An empty slot yields null, matching the nullable contract of OwnableEntity.
        return this.getEntityData().get(WILDPETS_OWNER).orElse(null);
    }

    @Nullable
    @Override
    public UUID wildpets$getOwner() {
        // Reduces the stored reference to its UUID, or null when unowned.
        return this.getEntityData().get(WILDPETS_OWNER)
                .map(EntityReference::getUUID)
                .orElse(null);
    }

    @Override
    public void wildpets$setOwner(@Nullable UUID owner) {
        // A null UUID empties the slot; any other UUID is wrapped in a new EntityReference, and
        // the change is synced to clients.
        this.getEntityData().set(WILDPETS_OWNER, Optional.ofNullable(owner).map(EntityReference::of));
    }

    @Override
    public boolean wildpets$isSitting() {
        return this.getEntityData().get(WILDPETS_SITTING);
    }

    @Override
    public void wildpets$setSitting(boolean sitting) {
        // Only sitting down clears the path and target, so the pet halts at once instead of
        // finishing a walk or chase; standing up just flips the flag.
        this.getEntityData().set(WILDPETS_SITTING, sitting);
        if (sitting) {
            this.getNavigation().stop();
            this.setTarget(null);
        }
    }

    @Override
    public boolean wildpets$isRideable() {
        // Every panda reports itself rideable.
        return true;
    }

    @Override
    public boolean wildpets$hasTrick() {
        return true;
    }

    /** Pandas can either roll or flip on their back for ~3 s. */
    @Override
    public void wildpets$playTrick() {
        Panda self = (Panda) (Object) this;
        // canPerformAction includes the ridden check injected below, so no trick starts while the
        // panda carries a rider.
        if (!this.wildpets$isTamed() || this.wildpets$isSitting()
                || self.isBaby() || self.isInWater() || !self.canPerformAction()) return;
        // A coin flip picks one of the two tricks.
        if (self.getRandom().nextBoolean()) {
            // The roll branch does not set trickTicks; only the on-back pose needs this mixin to
            // end it.
            self.roll(true);
        } else {
            self.setOnBack(true);
            // At 20 ticks per second, 60 ticks gives about 3 seconds.
            this.wildpets$trickTicks = 60;
        }
    }

    /** Puts the panda back on its feet once the on-back trick ends. */
    @Inject(method = "tick", at = @At("TAIL"))
    private void wildpets$tickTrick(CallbackInfo ci) {
        // Pre-decrement: from 60, the sixtieth tick reaches 0 and rights the panda exactly once;
        // at 0 the short-circuit skips the decrement, so the counter never goes negative.
        if (this.wildpets$trickTicks > 0 && --this.wildpets$trickTicks == 0) {
            ((Panda) (Object) this).setOnBack(false);
        }
    }

    /**
     * Interrupts eating/sitting each tick while a rider is aboard, dropping
     * whatever is held in the main hand.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void wildpets$stopEatingWhileRidden(CallbackInfo ci) {
        Panda self = (Panda) (Object) this;
        // isVehicle is true whenever the panda has at least one passenger.
        if (this.isVehicle() && (self.isEating() || self.isSitting())) {
            self.eat(false);
            self.sit(false);
            ItemStack held = self.getItemBySlot(EquipmentSlot.MAINHAND);
            // spawnAtLocation needs a ServerLevel, so the drop happens only on the server;
            // clearing the slot afterwards keeps the item from being both dropped and still held.
            if (!held.isEmpty() && this.level() instanceof ServerLevel sl) {
                self.spawnAtLocation(sl, held);
                self.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
            }
        }
    }

    /**
     * The HEAD injection returns false before the vanilla body runs whenever the panda carries a
     * passenger.
     */
    @Inject(method = "canPerformAction", at = @At("HEAD"), cancellable = true)
    private void wildpets$suppressWhileRidden(CallbackInfoReturnable<Boolean> cir) {
        if (this.isVehicle()) cir.setReturnValue(false);
    }

    /** Lets the controlling rider's own interactions pass through. */
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void wildpets$passRiderInteract(Player player,
                                            InteractionHand hand,
                                            CallbackInfoReturnable<InteractionResult> cir) {
        // Returning PASS skips the panda's own interaction handling for the rider; all other
        // players go through the vanilla code.
        if (player == this.getControllingPassenger()) {
            cir.setReturnValue(InteractionResult.PASS);
        }
    }

    // ───── Synced data + goals ──────────────────────────────────────────

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void wildpets$defineData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Both ids must be defined here before getEntityData can read or write them; the defaults
        // are unowned and not sitting.
        builder.define(WILDPETS_OWNER, Optional.empty());
        builder.define(WILDPETS_SITTING, false);
    }

    /**
     * Lower numbers run first: the sit goal at 1 outranks following at 5, and pacify at 0 outranks
     * both owner-defence target goals.
     */
    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void wildpets$addGoals(CallbackInfo ci) {
        this.goalSelector.addGoal(1, new WildPetSitGoal(this));
        this.goalSelector.addGoal(5, new WildPetFollowOwnerGoal(this));

        this.targetSelector.addGoal(0, new WildPetPacifyGoal(this));
        this.targetSelector.addGoal(1, new WildPetOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new WildPetOwnerHurtTargetGoal(this));
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$save(ValueOutput output, CallbackInfo ci) {
        // These keys must match the ones read in wildpets$load.
        EntityReference.store(this.getOwnerReference(), output, "WildPetOwner");
        output.putBoolean("WildPetSitting", this.wildpets$isSitting());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$load(ValueInput input, CallbackInfo ci) {
        // A null result becomes an empty Optional; a missing sitting key defaults to false.
        EntityReference<LivingEntity> ref = EntityReference.read(input, "WildPetOwner");
        this.getEntityData().set(WILDPETS_OWNER, Optional.ofNullable(ref));
        this.getEntityData().set(WILDPETS_SITTING, input.getBooleanOr("WildPetSitting", false));
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Tamed pandas never despawn by distance; untamed ones keep the vanilla rule.
        return !this.wildpets$isTamed() && super.removeWhenFarAway(distanceToClosestPlayer);
    }

    // ───── Riding ───────────────────────────────────────────────────────

    @Override
    @Nullable
    public LivingEntity getControllingPassenger() {
        // Control goes to the first passenger only if it is a player and the panda is tamed;
        // otherwise the vanilla rule decides.
        if (this.wildpets$isTamed() && this.getFirstPassenger() instanceof Player p) return p;
        return super.getControllingPassenger();
    }

    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        // After the vanilla ridden tick, the panda takes the rider's yaw and half the rider's
        // pitch. Head, body and previous yaw are all set to that yaw, so no turn is interpolated
        // between frames.
        super.tickRidden(player, travelVector);
        this.setRot(player.getYRot(), player.getXRot() * 0.5f);
        this.yHeadRot = this.getYRot();
        this.yBodyRot = this.getYRot();
        this.yRotO = this.getYRot();
    }

    /** Halves sideways input and slows backward movement to a quarter. */
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        float strafe = player.xxa * 0.5f;
        float forward = player.zza;
        // The test includes zero, which stays zero. Example: zza -1 and xxa 1 give the input (0.5,
        // 0, -0.25).
        if (forward <= 0f) forward *= 0.25f;
        return new Vec3(strafe, 0, forward);
    }

    protected float getRiddenSpeed(Player player) {
        // Ridden speed is the raw movement-speed attribute, with no scaling.
        return (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }
}
