// Plain stand-in for Minecraft's TargetGoal, written for Wild Pets.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import org.jetbrains.annotations.Nullable;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;

	/**
	 * Ignores mustSee; Minecraft's TargetGoal uses it to require sight of the target.
	 */
	protected TargetGoal(Mob mob, boolean mustSee) {
		this.mob = mob;
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = mob.getTarget();
		return target != null && target.isAlive();
	}

	@Override
	public void stop() {
		mob.setTarget(null);
	}

	protected boolean canAttack(@Nullable LivingEntity target, TargetingConditions conditions) {
		return conditions.test(mob, target);
	}
}
