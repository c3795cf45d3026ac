// Plain stand-in for Minecraft's ServerLevel: a world in a folder, started by the stand-in host, written for Wild Pets.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.fml.ModLoader;

public class ServerLevel extends Level {
	private final Path folder;

	public ServerLevel(Path folder) {
		this.folder = folder;
	}

	public void sendParticles(ParticleOptions particle, double x, double y, double z, int count,
			double dx, double dy, double dz, double speed) {
		effects.add(particle);
	}

	/** Saves every entity and loads them into this world started afresh, as leaving and rejoining would. */
	public ServerLevel reload() throws Exception {
		List<ValueOutput> saved = entities.stream().map(Entity::save).toList();
		ServerLevel level = ModLoader.startWorld(folder);
		level.blocks.putAll(blocks);
		saved.forEach(output -> level.addFreshEntity(Entity.load(output.asInput(), level)));
		return level;
	}
}
