// Plain stand-in for Minecraft's PathNavigation: walks straight at the entity until close, written for Wild Pets.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
	private final Mob mob;
	@Nullable
	private Entity target;
	private double speedModifier;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		this.target = entity;
		this.speedModifier = speedModifier;
		return true;
	}

	public boolean isDone() {
		return target == null;
	}

	public void stop() {
		target = null;
	}

	public void tick() {
		// Stops within 2 blocks even through walls; the real navigation follows a found path.
		if (target != null && mob.distanceToSqr(target) < 2.0 * 2.0) {
			stop();
		} else if (target != null) {
			mob.getMoveControl().setWantedPosition(target.getX(), target.getY(), target.getZ(), speedModifier);
		}
	}
}
