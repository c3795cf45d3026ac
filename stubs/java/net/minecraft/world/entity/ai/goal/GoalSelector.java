// Plain stand-in for Minecraft's GoalSelector, written for Wild Pets.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
	}

	public void disableControlFlag(Goal.Flag flag) {
		disabledFlags.add(flag);
	}

	public void enableControlFlag(Goal.Flag flag) {
		disabledFlags.remove(flag);
	}

	/**
	 * Stops running goals that can't go on or hold a disabled flag; then starts, by priority, each
	 * goal whose flags are free or held by a goal with a larger priority number (which is stopped);
	 * then ticks the running goals.
	 */
	public void tick() {
		for (WrappedGoal wrapped : goals) {
			if (wrapped.running && (!Collections.disjoint(wrapped.goal.getFlags(), disabledFlags) || !wrapped.goal.canContinueToUse())) {
				wrapped.stop();
			}
		}
		for (WrappedGoal wrapped : goals) {
			if (!wrapped.running && Collections.disjoint(wrapped.goal.getFlags(), disabledFlags)
					&& wrapped.goal.getFlags().stream().allMatch(flag -> !lockedFlags.containsKey(flag) || lockedFlags.get(flag).priority > wrapped.priority)
					&& wrapped.goal.canUse()) {
				for (Goal.Flag flag : wrapped.goal.getFlags()) {
					WrappedGoal holder = lockedFlags.get(flag);
					if (holder != null) {
						holder.stop();
					}
					lockedFlags.put(flag, wrapped);
				}
				wrapped.running = true;
				wrapped.goal.start();
			}
		}
		for (WrappedGoal wrapped : goals) {
			if (wrapped.running) {
				wrapped.goal.tick();
			}
		}
	}

	private final class WrappedGoal {
		private final int priority;
		private final Goal goal;
		private boolean running;

		private WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		private void stop() {
			if (running) {
				running = false;
				goal.stop();
				lockedFlags.values().removeIf(holder -> holder == this);
			}
		}
	}
}
