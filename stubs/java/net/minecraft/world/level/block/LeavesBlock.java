// Plain stand-in for Minecraft's LeavesBlock, written for Wild Pets.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
	public LeavesBlock() {
		super(true);
	}
}
