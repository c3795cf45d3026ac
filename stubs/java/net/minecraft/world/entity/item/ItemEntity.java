// Plain stand-in for Minecraft's ItemEntity: a stack dropped into the world, written for Wild Pets.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemEntity extends Entity {
	/**
	 * The item never ages, merges or gets picked up; the real entity despawns after 6000 ticks.
	 */
	private ItemStack item;

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		super(EntityType.ITEM, level);
		this.setPos(x, y, z);
		this.item = item;
	}

	public ItemStack getItem() {
		return item;
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.store("Item", item);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		item = input.<ItemStack>read("Item").orElse(ItemStack.EMPTY);
	}
}
