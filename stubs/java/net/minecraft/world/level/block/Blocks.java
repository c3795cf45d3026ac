// Plain stand-in for Minecraft's Blocks: air, one solid block, water and leaves, written for Wild Pets.
package net.minecraft.world.level.block;

public final class Blocks {
	public static final Block AIR = new Block(false);
	public static final Block STONE = new Block(true);
	public static final Block WATER = new Block(false);
	public static final Block OAK_LEAVES = new LeavesBlock();
}
