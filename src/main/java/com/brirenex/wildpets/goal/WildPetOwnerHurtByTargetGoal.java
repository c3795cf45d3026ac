/*
 * Sets the pet's target to the entity that last hurt its owner, once per new hit. canUse reads the
 * owner's last attacker and compares the owner's hit timestamp with the one start recorded. start
 * sets the target and stores that timestamp, so the same hit does not trigger twice.
 */
package com.brirenex.wildpets.goal;

import com.brirenex.wildpets.WildPet;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/** Retaliate for the owner: attack whatever last hit the owner (unless it should be spared). */
public class WildPetOwnerHurtByTargetGoal extends TargetGoal {
    private final WildPet pet;
    @Nullable
    private LivingEntity ownerLastHurtBy;
    private int timestamp;

    public WildPetOwnerHurtByTargetGoal(PathfinderMob mob) {
        // False means the target does not have to be visible to the pet.
        super(mob, false);
        this.pet = (WildPet) mob;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (!this.pet.wildpets$isTamed() || this.pet.wildpets$isSitting()) {
            return false;
        }
        Player owner = this.pet.wildpets$resolveOwner(this.mob.level());
        if (owner == null) {
            return false;
        }
        this.ownerLastHurtBy = owner.getLastHurtByMob();
        int stamp = owner.getLastHurtByMobTimestamp();
        // The timestamp field starts at zero. The other checks rule out a missing attacker, the
        // owner itself, dead or spared attackers, and any target the default conditions reject.
        return stamp != this.timestamp
                && this.ownerLastHurtBy != null
                && this.ownerLastHurtBy != owner
                && this.ownerLastHurtBy.isAlive()
                && !WildPet.wildpets$shouldSpare(this.pet, this.ownerLastHurtBy)
                && this.canAttack(this.ownerLastHurtBy, TargetingConditions.DEFAULT);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurtBy);
        Player owner = this.pet.wildpets$resolveOwner(this.mob.level());
        if (owner != null) {
            // The owner is resolved again here; if it cannot be found, the old timestamp stays and
            // the same hit may be picked up again.
            this.timestamp = owner.getLastHurtByMobTimestamp();
        }
        super.start();
    }
}
