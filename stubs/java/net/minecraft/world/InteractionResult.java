// Plain stand-in for Minecraft's InteractionResult, written for Wild Pets.
package net.minecraft.world;

public enum InteractionResult {
	/**
	 * There is no FAIL here, unlike in Minecraft.
	 */
	SUCCESS, SUCCESS_SERVER, CONSUME, PASS
}
