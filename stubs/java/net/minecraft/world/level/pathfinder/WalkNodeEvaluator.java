// Plain stand-in for Minecraft's WalkNodeEvaluator, written for Wild Pets.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WalkNodeEvaluator {
	/** WALKABLE where the spot and the block above it are free and the block below is solid. */
	public static PathType getPathTypeStatic(Mob mob, BlockPos pos) {
		Level level = mob.level();
		if (level.getBlockState(pos).isSolid() || level.getBlockState(pos.above()).isSolid()) {
			return PathType.BLOCKED;
		}
		// Never WATER here, unlike Minecraft's.
		return level.getBlockState(pos.below()).isSolid() ? PathType.WALKABLE : PathType.OPEN;
	}
}
