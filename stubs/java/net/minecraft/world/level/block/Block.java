// Plain stand-in for Minecraft's Block, written for Wild Pets.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
	private final boolean solid;

	public Block(boolean solid) {
		this.solid = solid;
	}

	public boolean isSolid() {
		return solid;
	}

	public BlockState defaultBlockState() {
		return new BlockState(this);
	}
}
