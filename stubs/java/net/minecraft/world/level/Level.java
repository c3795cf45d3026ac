// Plain stand-in for Minecraft's Level: blocks (air by default) and entities, written for Wild Pets.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
	protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	/** Sounds played and particles sent, as clients would receive them. */
	public final List<Object> effects = new ArrayList<>();

	/**
	 * Fixed at false, so every level here acts as the server side.
	 */
	public boolean isClientSide() {
		return false;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public void setBlockAndUpdate(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
	}

	/** False where the box meets a solid block. */
	public boolean noCollision(Entity entity, AABB box) {
		// Treats any solid block as a full cube and ignores entities and the world border, unlike
		// the real check, which uses collision shapes.
		for (int x = Mth.floor(box.minX); x < box.maxX; x++) {
			for (int y = Mth.floor(box.minY); y < box.maxY; y++) {
				for (int z = Mth.floor(box.minZ); z < box.maxZ; z++) {
					if (getBlockState(new BlockPos(x, y, z)).isSolid()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	public List<Entity> getEntities() {
		return List.copyOf(entities);
	}

	public List<Player> players() {
		return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
	}

	@Nullable
	public Player getPlayerByUUID(UUID uuid) {
		return players().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
	}

	public void tick() {
		for (Entity entity : getEntities()) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
		entities.removeIf(Entity::isRemoved);
	}
}
