// Plain stand-in for Minecraft's ParticleTypes, written for Wild Pets.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final ParticleOptions HEART = new Simple("heart");
	public static final ParticleOptions SMOKE = new Simple("smoke");
	public static final ParticleOptions ITEM = new Simple("item");

	private record Simple(String name) implements ParticleOptions {
	}
}
