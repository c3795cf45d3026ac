// Plain stand-in for Minecraft's MoveControl: faces the wanted spot and walks forward, written for Wild Pets.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class MoveControl {
	protected final Mob mob;
	@Nullable
	private Vec3 wanted;
	private double speedModifier;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speedModifier) {
		this.wanted = new Vec3(x, y, z);
		this.speedModifier = speedModifier;
	}

	public void tick() {
		mob.zza = 0.0F;
		if (wanted != null) {
			// Yaw snaps to the target in one tick; the real MoveControl turns at most 90 degrees
			// per tick.
			mob.setYRot((float) Math.toDegrees(Math.atan2(wanted.z - mob.getZ(), wanted.x - mob.getX())) - 90.0F);
			mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
			mob.zza = 1.0F;
			wanted = null;
		}
	}
}
