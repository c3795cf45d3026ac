// Plain stand-in for Minecraft's EquipmentSlot, written for Wild Pets.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	/**
	 * Only the hands; Minecraft also has armor and body slots.
	 */
	MAINHAND, OFFHAND
}
