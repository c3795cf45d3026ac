// Plain stand-in for Minecraft's TargetingConditions, written for Wild Pets.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class TargetingConditions {
	public static final TargetingConditions DEFAULT = new TargetingConditions();

	/** A living target other than the attacker itself. */
	public boolean test(LivingEntity attacker, @Nullable LivingEntity target) {
		return target != null && target != attacker && target.isAlive();
	}
}
