/*
 * Turns a fox into an ownable pet. Owner and sitting state live in synced entity data, which is
 * defined after the fox's own entries, saved and loaded, and read by the added sit, follow and
 * pacify goals. Setting sitting also drives the fox's own sitting pose and, when true, halts
 * movement and drops the target. Foxes trust their owner, and tamed ones are kept from distance
 * despawning.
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
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Fox.class)
public abstract class FoxMixin extends Animal implements WildPet, OwnableEntity {

    /**
     * An empty optional means no owner is set; the value is synced, so clients also see the owner.
     */
    @Unique
    private static final EntityDataAccessor<Optional<EntityReference<LivingEntity>>> WILDPETS_OWNER =
            SynchedEntityData.defineId(Fox.class, EntityDataSerializers.OPTIONAL_LIVING_ENTITY_REFERENCE);

    @Unique
    private static final EntityDataAccessor<Boolean> WILDPETS_SITTING =
            SynchedEntityData.defineId(Fox.class, EntityDataSerializers.BOOLEAN);

    protected FoxMixin(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    @Override
    @Nullable
    public EntityReference<LivingEntity> getOwnerReference() {
        return this.entityData.get(WILDPETS_OWNER).orElse(null);
    }

    @Override
    @Nullable
    public UUID wildpets$getOwner() {
        return this.entityData.get(WILDPETS_OWNER).map(EntityReference::getUUID).orElse(null);
    }

    @Override
    public void wildpets$setOwner(@Nullable UUID owner) {
        // A null UUID stores an empty optional, which clears the owner.
        this.entityData.set(WILDPETS_OWNER, Optional.ofNullable(owner).map(EntityReference::of));
    }

    @Override
    public boolean wildpets$isSitting() {
        return this.entityData.get(WILDPETS_SITTING);
    }

    @Override
    public void wildpets$setSitting(boolean sitting) {
        this.entityData.set(WILDPETS_SITTING, sitting);
        ((Fox) (Object) this).setSitting(sitting);
        if (sitting) {
            this.getNavigation().stop();
            this.setTarget(null);
        }
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void wildpets$defineData(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // Entries must be defined here before any get or set call, or access to the synced data
        // fails.
        builder.define(WILDPETS_OWNER, Optional.empty());
        builder.define(WILDPETS_SITTING, false);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void wildpets$addGoals(CallbackInfo ci) {
        // Lower numbers take priority: sit (1) outranks follow (5) for movement, and pacify (0)
        // runs ahead of higher-numbered target goals.
        this.goalSelector.addGoal(1, new WildPetSitGoal(this));
        this.goalSelector.addGoal(5, new WildPetFollowOwnerGoal(this));
        this.targetSelector.addGoal(0, new WildPetPacifyGoal(this));
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$save(ValueOutput output, CallbackInfo ci) {
        // Saved under fixed keys that the load handler reads back.
        EntityReference.store(this.getOwnerReference(), output, "WildPetOwner");
        output.putBoolean("WildPetSitting", this.wildpets$isSitting());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void wildpets$load(ValueInput input, CallbackInfo ci) {
        // A missing owner key yields null, stored as an empty optional; a missing sitting flag
        // defaults to false.
        EntityReference<LivingEntity> ref = EntityReference.read(input, "WildPetOwner");
        this.entityData.set(WILDPETS_OWNER, Optional.ofNullable(ref));
        this.entityData.set(WILDPETS_SITTING, input.getBooleanOr("WildPetSitting", false));
    }

    @Inject(method = "trusts", at = @At("HEAD"), cancellable = true)
    private void wildpets$trustOwner(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
        // With no owner the stored UUID is null, so equals is false and the vanilla trust check
        // runs.
        if (entity != null && entity.getUUID().equals(this.wildpets$getOwner())) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Tamed foxes never despawn by distance; untamed ones keep the vanilla rule.
        return !this.wildpets$isTamed() && super.removeWhenFarAway(distanceToClosestPlayer);
    }
}
