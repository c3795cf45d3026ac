// Plain stand-in for Minecraft's InteractionHand, written for Wild Pets.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
