/*
 * Drives a tamed pet toward its owner through the goal cycle. canUse caches an owner at least ten
 * blocks away, and start zeroes the water penalty. tick re-paths or teleports once per interval,
 * and stop clears the owner and restores the saved penalty. tick does nothing while the cached
 * owner is null. Teleporting tries random ring spots beside the owner and takes the first that
 * passes the walkability, leaves and collision checks.
 */
package com.brirenex.wildpets.goal;

import com.brirenex.wildpets.WildPet;
import com.brirenex.wildpets.WildPetsConfig;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps a tamed pet close to its owner: walks toward them, teleports if it falls far behind,
 * and stands down while sitting, ridden or leashed. Swims freely so it can follow across water.
 */
public class WildPetFollowOwnerGoal extends Goal {
    private final PathfinderMob mob;
    private final WildPet pet;
    private final PathNavigation navigation;
    private final double speedModifier = 1.0D;
    /**
     * Distances are compared squared, so canUse needs at least 10 * 10 = 100, and the goal keeps
     * running only above 2 * 2 = 4.
     */
    private final float startDistance = 10.0F;
    private final float stopDistance = 2.0F;

    private int timeToRecalcPath;
    /**
     * Holds the mob's own water malus from start so that stop can put it back.
     */
    private float oldWaterCost;
    @Nullable
    private Player owner;

    public WildPetFollowOwnerGoal(PathfinderMob mob) {
        this.mob = mob;
        this.pet = (WildPet) mob;
        this.navigation = mob.getNavigation();
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    private boolean idle() {
        return this.pet.wildpets$isSitting()
                || this.mob.isVehicle()
                || !this.mob.getPassengers().isEmpty()
                || this.mob.isLeashed();
    }

    @Override
    public boolean canUse() {
        if (!WildPetsConfig.CONFIG.tamedAnimalsFollow.get() || !this.pet.wildpets$isTamed() || this.idle()) {
            return false;
        }
        Player ownerEntity = this.pet.wildpets$resolveOwner(this.mob.level());
        if (ownerEntity == null || ownerEntity.isSpectator()) {
            return false;
        }
        if (this.mob.distanceToSqr(ownerEntity) < this.startDistance * this.startDistance) {
            return false;
        }
        this.owner = ownerEntity;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends when the path is finished, when the pet becomes idle, or when the cached owner is
        // null or dead.
        if (this.navigation.isDone() || this.idle() || this.owner == null || !this.owner.isAlive()) {
            return false;
        }
        return this.mob.distanceToSqr(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void start() {
        // Zero makes the first tick's pre-decrement reach -1, so a path or teleport happens at
        // once.
        this.timeToRecalcPath = 0;
        this.oldWaterCost = this.mob.getPathfindingMalus(PathType.WATER);
        // With no water penalty, the pathfinder routes straight through water to the owner.
        this.mob.setPathfindingMalus(PathType.WATER, 0.0F);
    }

    @Override
    public void stop() {
        this.owner = null;
        this.navigation.stop();
        this.mob.setPathfindingMalus(PathType.WATER, this.oldWaterCost);
    }

    @Override
    public void tick() {
        if (this.owner == null) {
            return;
        }

        double teleportDistance = WildPetsConfig.CONFIG.followTeleportDistance.get();
        // The config value is squared to match distanceToSqr; with 12, any squared distance of 144
        // or more counts as far.
        boolean farAway = this.mob.distanceToSqr(this.owner) >= teleportDistance * teleportDistance;

        if (!farAway) {
            this.mob.getLookControl().setLookAt(this.owner, 10.0F, this.mob.getMaxHeadXRot());
        }

        if (--this.timeToRecalcPath <= 0) {
            // The timer is reset before acting, so the teleport branch and the path branch share
            // one interval.
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            if (farAway) {
                this.teleportToOwner();
            } else {
                // Follow the moving owner directly.
                this.navigation.moveTo(this.owner, this.speedModifier);
            }
        }
    }

    /** Vanilla-style follow teleport: a safe spot within a ring around the owner, never on leaves. */
    private void teleportToOwner() {
        BlockPos ownerPos = this.owner.blockPosition();
        // Makes at most ten random tries; if all fail, the pet stays put and tick tries again
        // after the next delay.
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = this.mob.getRandom().nextIntBetweenInclusive(-3, 3);
            int dz = this.mob.getRandom().nextIntBetweenInclusive(-3, 3);
            // Rejects the 3x3 square around the owner, which leaves 40 of the 49 offsets in the
            // 7x7 area; dx 1, dz -1 is skipped, while dx 2, dz 0 is kept.
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue;
            }
            // Only the vertical offset can be small, which allows a target one block up or down.
            int dy = this.mob.getRandom().nextIntBetweenInclusive(-1, 1);
            if (this.maybeTeleportTo(ownerPos.getX() + dx, ownerPos.getY() + dy, ownerPos.getZ() + dz)) {
                return;
            }
        }
    }

    private boolean maybeTeleportTo(int x, int y, int z) {
        BlockPos target = new BlockPos(x, y, z);
        // Only spots the walk evaluator rates WALKABLE are accepted, so water and other
        // non-walkable types are refused.
        if (WalkNodeEvaluator.getPathTypeStatic(this.mob, target) != PathType.WALKABLE) {
            return false;
        }
        BlockState below = this.mob.level().getBlockState(target.below());
        if (below.getBlock() instanceof LeavesBlock) {
            return false;
        }
        double destX = x + 0.5D;
        double destZ = z + 0.5D;
        // Shifts the current box by the move delta, so the collision test uses the pet's real size
        // at the block-centred destination.
        AABB bounds = this.mob.getBoundingBox().move(destX - this.mob.getX(), y - this.mob.getY(), destZ - this.mob.getZ());
        if (!this.mob.level().noCollision(this.mob, bounds)) {
            return false;
        }
        this.mob.setPos(destX, y, destZ);
        // Drops the old path so the pet does not keep following it from the new position.
        this.navigation.stop();
        return true;
    }
}
