// Plain stand-in for Minecraft's ItemStack, written for Wild Pets.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public boolean is(Item item) {
		return !isEmpty() && this.item.equals(item);
	}

	public void consume(int amount, LivingEntity user) {
		// Shrinks even for creative players, whom the real method skips.
		count -= amount;
	}
}
