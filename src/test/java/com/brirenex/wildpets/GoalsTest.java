/*
 * Checks how tamed animals behave on their own. Players and pets are spawned on the stone floor
 * that WorldTest lays, the level is advanced with tick, and the test reads positions, navigation,
 * pathfinding malus and targets. Owners come from tamed, which only stores the player's UUID on
 * the pet, and sitting is set directly through WildPet. Calling start mid-test rewrites the config
 * and replaces the world, so every entity must be spawned again after it.
 */
package com.brirenex.wildpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.PathType;

import org.junit.jupiter.api.Test;

class GoalsTest extends WorldTest {
	@Test
	void sittingPetStaysPut() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		PolarBear bear = tamed(EntityType.POLAR_BEAR, owner, 15, 0);
		pet(bear).wildpets$setSitting(true);
		tick(1);
		// The bear is given an outside path to its owner but stays at exactly x 15 and its
		// navigation ends, so sitting holds it still, not just its following.
		bear.getNavigation().moveTo(owner, 1.0);
		tick(40);
		assertEquals(15, bear.getX());
		assertTrue(bear.getNavigation().isDone());
	}

	@Test
	void standingPetFollowsItsOwnerAndTeleportsWhenLeftFarBehind() throws Exception {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		PolarBear bear = tamed(EntityType.POLAR_BEAR, owner, 15, 0);
		tick(2);
		// The bear walks 0.25 blocks a tick toward the owner at x 0, so two ticks give 15 - 2 *
		// 0.25 = 14.5.
		assertEquals(15 - 2 * 0.25, bear.getX(), 1e-6);
		// Water costs nothing while the bear follows; the later check shows the malus back at 8
		// once it is close.
		assertEquals(0, bear.getPathfindingMalus(PathType.WATER));
		tick(60);
		assertTrue(bear.distanceToSqr(owner) <= 2 * 2);
		assertEquals(8, bear.getPathfindingMalus(PathType.WATER));

		// With leaves on every block from -4 to 4 around the owner, the bear at x 40, past the
		// default followTeleportDistance of 24, stays put for 20 ticks.
		floor(Blocks.OAK_LEAVES, -4, 4);
		bear.setPos(40, 0, 0);
		tick(20);
		assertEquals(40, bear.getX());
		floor(Blocks.STONE, -4, 4);
		tick(20);
		// This is the larger of the x and z offsets from the centre of the owner's block. A
		// landing centred on block (3, -1), at x 3.5 z -0.5, gives max(3, 1) = 3, which is within
		// 2 to 3.
		double ring = Math.max(Math.abs(bear.getX() - 0.5), Math.abs(bear.getZ() - 0.5));
		assertTrue(ring >= 2 && ring <= 3 && bear.getY() == 0, bear.getX() + " " + bear.getZ());

		start("[behavior]\ntamedAnimalsFollow = false\n");
		owner = spawn(EntityType.PLAYER, 0, 0);
		bear = tamed(EntityType.POLAR_BEAR, owner, 15, 0);
		tick(20);
		assertEquals(15, bear.getX());
	}

	@Test
	void tamedBearTargetsWhatHurtItsOwnerAndWhatItsOwnerHurtButNoTamedPet() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		PolarBear bear = tamed(EntityType.POLAR_BEAR, owner, 2, 0);
		PolarBear sitting = tamed(EntityType.POLAR_BEAR, owner, -2, 0);
		pet(sitting).wildpets$setSitting(true);
		Fox tamedFox = tamed(EntityType.FOX, owner, 0, -3);
		Fox wildFox = spawn(EntityType.FOX, 4, 0);
		PolarBear wildBear = spawn(EntityType.POLAR_BEAR, 0, 4);
		tick(1);
		// Hurting a tamed fox of the same owner leaves the bear without a target.
		owner.setLastHurtMob(tamedFox);
		tick(1);
		assertNull(bear.getTarget());
		owner.setLastHurtMob(wildFox);
		tick(1);
		assertSame(wildFox, bear.getTarget());
		// The mob that hurt the owner replaces the fox as target, and the sitting bear next to it
		// targets nothing.
		owner.setLastHurtByMob(wildBear);
		tick(1);
		assertSame(wildBear, bear.getTarget());
		assertNull(sitting.getTarget());
	}

	@Test
	void tamedPetDropsATargetThatIsItsOwnerOrATamedPet() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Turtle turtle = tamed(EntityType.TURTLE, owner, 2, 0);
		Fox wildFox = spawn(EntityType.FOX, 4, 0);
		// The second spared entity is a fox tamed by another player, so pets are dropped as
		// targets whoever owns them.
		for (LivingEntity spared : List.of(owner, tamed(EntityType.FOX, spawn(EntityType.PLAYER, 9, 9), 3, 0))) {
			turtle.setTarget(spared);
			turtle.setLastHurtByMob(spared);
			tick(1);
			assertNull(turtle.getTarget());
			assertNull(turtle.getLastHurtByMob());
		}
		turtle.setTarget(wildFox);
		tick(1);
		assertSame(wildFox, turtle.getTarget());
	}
}
