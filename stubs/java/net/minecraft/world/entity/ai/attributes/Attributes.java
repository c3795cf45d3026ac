// Plain stand-in for Minecraft's Attributes: the ones this mod names, written for Wild Pets.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	public static final Attribute MAX_HEALTH = new Attribute("max_health");
	public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
	public static final Attribute JUMP_STRENGTH = new Attribute("jump_strength");
	public static final Attribute OXYGEN_BONUS = new Attribute("oxygen_bonus");
}
