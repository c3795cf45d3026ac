// Plain stand-in for Minecraft's BlockState, written for Wild Pets.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
	public Block getBlock() {
		return block;
	}

	public boolean isSolid() {
		return block.isSolid();
	}
}
