/*
 * Sets the pet's target to whatever the owner last hurt. canUse refreshes the cached victim on
 * every call and fires only when the owner's last-hurt timestamp differs from the one start saved.
 * This way one attack by the owner sets the target once.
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

/** Attack whatever the owner last attacked (unless it should be spared). */
public class WildPetOwnerHurtTargetGoal extends TargetGoal {
    private final WildPet pet;
    @Nullable
    private LivingEntity ownerLastHurt;
    private int timestamp;

    public WildPetOwnerHurtTargetGoal(PathfinderMob mob) {
        // Sight is not required, so the pet may target an entity it cannot see.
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
        this.ownerLastHurt = owner.getLastHurtMob();
        int stamp = owner.getLastHurtMobTimestamp();
        // Skips a missing victim, the owner itself, dead or spared entities, and any that the
        // default targeting conditions disallow.
        return stamp != this.timestamp
                && this.ownerLastHurt != null
                && this.ownerLastHurt != owner
                && this.ownerLastHurt.isAlive()
                && !WildPet.wildpets$shouldSpare(this.pet, this.ownerLastHurt)
                && this.canAttack(this.ownerLastHurt, TargetingConditions.DEFAULT);
    }

    @Override
    public void start() {
        // Uses the victim cached by the canUse call that just passed.
        this.mob.setTarget(this.ownerLastHurt);
        Player owner = this.pet.wildpets$resolveOwner(this.mob.level());
        if (owner != null) {
            this.timestamp = owner.getLastHurtMobTimestamp();
        }
        super.start();
    }
}
