// Plain stand-in for Minecraft's WalkAnimationState, written for Wild Pets.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speed;

	public void update(float distance) {
		speed += (Math.min(distance * 4.0F, 1.0F) - speed) * 0.4F;
	}

	public void stop() {
		speed = 0.0F;
	}
}
