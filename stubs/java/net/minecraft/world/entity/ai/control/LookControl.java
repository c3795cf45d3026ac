// Plain stand-in for Minecraft's LookControl: turns the head toward what it is asked to look at, written for Wild Pets.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;

public class LookControl {
	private final Mob mob;
	@Nullable
	private Entity lookAt;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	public void setLookAt(Entity entity, float maxYaw, float maxPitch) {
		this.lookAt = entity;
	}

	public void tick() {
		if (lookAt != null) {
			mob.yHeadRot = (float) Math.toDegrees(Math.atan2(lookAt.getZ() - mob.getZ(), lookAt.getX() - mob.getX())) - 90.0F;
			lookAt = null;
		}
	}
}
