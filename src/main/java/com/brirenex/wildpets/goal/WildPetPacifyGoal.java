package com.brirenex.wildpets.goal;

import com.brirenex.wildpets.WildPet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Target goal for a tamed pet: whenever its target should be spared, it clears both the target
 * and its last attacker.
 */
public class WildPetPacifyGoal extends Goal {
    private final Mob mob;
    private final WildPet pet;

    public WildPetPacifyGoal(Mob mob) {
        this.mob = mob;
        this.pet = (WildPet) mob;
    }

    /**
     * This applies only to tamed pets whose current target should be spared.
     */
    @Override
    public boolean canUse() {
        if (!this.pet.wildpets$isTamed()) {
            return false;
        }
        LivingEntity target = this.mob.getTarget();
        return target != null && WildPet.wildpets$shouldSpare(this.pet, target);
    }

    @Override
    public void start() {
        this.mob.setTarget(null);
        // The last attacker is cleared too, so hurt-by targeting cannot reselect the spared
        // entity.
        this.mob.setLastHurtByMob(null);
    }

    @Override
    public boolean canContinueToUse() {
        // Runs once; canUse is checked again on later ticks.
        return false;
    }
}
