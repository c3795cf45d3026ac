/*
 * Holds a tamed, grounded, unridden pet still while it is flagged sitting. It claims movement and
 * jump control, so other goals using those flags cannot run at the same time.
 */
package com.brirenex.wildpets.goal;

import com.brirenex.wildpets.WildPet;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Holds a tamed pet in place while it is flagged sitting. */
public class WildPetSitGoal extends Goal {
    private final PathfinderMob mob;
    private final WildPet pet;

    public WildPetSitGoal(PathfinderMob mob) {
        this.mob = mob;
        this.pet = (WildPet) mob;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return this.pet.wildpets$isTamed()
                && this.pet.wildpets$isSitting()
                && !this.mob.isVehicle()
                && this.mob.getPassengers().isEmpty()
                && this.mob.onGround();
    }

    @Override
    public boolean canContinueToUse() {
        // The tamed and ground checks apply only at start; sitting ends when the flag clears or a
        // passenger boards.
        return this.pet.wildpets$isSitting() && this.mob.getPassengers().isEmpty();
    }

    @Override
    public void start() {
        this.mob.getNavigation().stop();
    }
}
