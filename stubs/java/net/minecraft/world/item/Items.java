// Plain stand-in for Minecraft's Items: the ones this mod names, written for Wild Pets.
package net.minecraft.world.item;

public final class Items {
	public static final Item COD = new Item("cod");
	public static final Item SALMON = new Item("salmon");
	public static final Item TROPICAL_FISH = new Item("tropical_fish");
	public static final Item SWEET_BERRIES = new Item("sweet_berries");
	public static final Item GLOW_BERRIES = new Item("glow_berries");
	public static final Item BAMBOO = new Item("bamboo");
	public static final Item SEAGRASS = new Item("seagrass");
}
