// Plain stand-in for Minecraft's Mob: goals, targets, navigation, despawning, written for Wild Pets.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected final GoalSelector targetSelector = new GoalSelector();
	protected MoveControl moveControl;
	protected final LookControl lookControl;
	protected final PathNavigation navigation;
	private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
	@Nullable
	private LivingEntity target;
	private boolean persistenceRequired;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.moveControl = new MoveControl(this);
		this.lookControl = new LookControl(this);
		this.navigation = new PathNavigation(this);
		this.registerGoals();
	}

	protected void registerGoals() {
	}

	@Override
	protected void serverAiStep() {
		if (!persistenceRequired) {
			double nearest = level().players().stream().mapToDouble(this::distanceToSqr).min().orElse(Double.MAX_VALUE);
			// Only the 128-block limit is checked, with no random despawn at closer range as the
			// real Mob has.
			if (nearest > 128.0 * 128.0 && removeWhenFarAway(nearest)) {
				discard();
			}
		}
		targetSelector.tick();
		goalSelector.tick();
		navigation.tick();
		moveControl.tick();
		lookControl.tick();
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return true;
	}

	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		return mobInteract(player, hand);
	}

	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public MoveControl getMoveControl() {
		return moveControl;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	public int getMaxHeadXRot() {
		return 40;
	}

	@Nullable
	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(@Nullable LivingEntity target) {
		this.target = target;
	}

	public void setPersistenceRequired() {
		this.persistenceRequired = true;
	}

	public boolean isPersistenceRequired() {
		return persistenceRequired;
	}

	/**
	 * Always false, so leash logic never sees a leashed mob.
	 */
	public boolean isLeashed() {
		return false;
	}

	public float getPathfindingMalus(PathType type) {
		return pathfindingMalus.getOrDefault(type, type.getMalus());
	}

	public void setPathfindingMalus(PathType type, float malus) {
		pathfindingMalus.put(type, malus);
	}
}
