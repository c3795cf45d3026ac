// Plain stand-in for Minecraft's Goal, written for Wild Pets.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	public abstract boolean canUse();

	public boolean canContinueToUse() {
		return canUse();
	}

	public void start() {
	}

	public void stop() {
	}

	public void tick() {
	}

	public void setFlags(EnumSet<Flag> flags) {
		this.flags.clear();
		this.flags.addAll(flags);
	}

	public EnumSet<Flag> getFlags() {
		return flags;
	}

	/** Goals here tick every tick, so a delay in ticks stays as it is. */
	protected int adjustedTickDelay(int ticks) {
		return ticks;
	}

	public enum Flag {
		MOVE, LOOK, JUMP, TARGET
	}
}
