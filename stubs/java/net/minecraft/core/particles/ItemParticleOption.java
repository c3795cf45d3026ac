// Plain stand-in for Minecraft's ItemParticleOption, written for Wild Pets.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleOptions type, Item item) implements ParticleOptions {
}
