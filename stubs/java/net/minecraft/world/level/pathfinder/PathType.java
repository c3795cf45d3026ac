// Plain stand-in for Minecraft's PathType, with each type's default pathfinding malus, written for Wild Pets.
package net.minecraft.world.level.pathfinder;

public enum PathType {
	BLOCKED(-1.0F), OPEN(0.0F), WALKABLE(0.0F), WATER(8.0F);

	private final float malus;

	PathType(float malus) {
		this.malus = malus;
	}

	public float getMalus() {
		return malus;
	}
}
