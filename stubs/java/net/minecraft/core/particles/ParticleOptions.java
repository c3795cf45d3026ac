// Plain stand-in for Minecraft's ParticleOptions, written for Wild Pets.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
