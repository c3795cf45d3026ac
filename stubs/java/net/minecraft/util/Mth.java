// Plain stand-in for Minecraft's Mth, written for Wild Pets.
package net.minecraft.util;

public final class Mth {
	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static double length(double x, double y, double z) {
		return Math.sqrt(x * x + y * y + z * z);
	}

	/** Degrees folded into [-180, 180). */
	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		return wrapped >= 180.0F ? wrapped - 360.0F : wrapped < -180.0F ? wrapped + 360.0F : wrapped;
	}

	/** Turns {@code current} toward {@code target} the short way round, by at most {@code step}. */
	public static float approachDegrees(float current, float target, float step) {
		float delta = wrapDegrees(target - current);
		return current + Math.max(-step, Math.min(step, delta));
	}
}
