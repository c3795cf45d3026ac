/*
 * Mounts tamed animals with the owner's plain empty-hand click and steers them by setting the
 * rider's yaw, pitch and the zza (forward) and xxa (sideways) inputs before each tick. The test
 * then reads the mount's position, rotation and velocity. Tests restart the config where they need
 * a different jump power or riding rule. Bears are tested on land and turtles in a water box,
 * pandas for the states that riding ends, and the rider's oxygen bonus on a turtle.
 */
package com.brirenex.wildpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class RidingTest extends WorldTest {
	@Test
	void ownerRidesAndSteersATamedBearThatJumps() throws Exception {
		start("[riding]\nrideJumpPower = 0.3\n");
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		PolarBear bear = tamed(EntityType.POLAR_BEAR, owner, 2, 0);
		pet(bear).wildpets$setSitting(true);
		// Mounting a sitting bear makes it stand.
		assertEquals(InteractionResult.SUCCESS_SERVER, click(owner, bear, ItemStack.EMPTY, false));
		assertSame(bear, owner.getVehicle());
		assertFalse(pet(bear).wildpets$isSitting());
		ItemStack cod = new ItemStack(Items.COD, 1);
		// A cod click while mounted passes and uses nothing.
		assertEquals(InteractionResult.PASS, click(owner, bear, cod, false));
		assertEquals(1, cod.getCount());

		tick(1);
		owner.setYRot(90);
		owner.zza = 1;
		double x = bear.getX();
		tick(1);
		// The bear takes the rider's yaw of 90 and moves 0.25 a tick toward negative x.
		assertEquals(90, bear.getYRot());
		assertEquals(x - 0.25, bear.getX(), 1e-6);
		owner.zza = -1;
		tick(1);
		// Moving backward goes 0.0625 a tick, a quarter of forward speed.
		assertEquals(x - 0.25 + 0.0625, bear.getX(), 1e-6);
		owner.zza = 0;
		owner.xxa = 1;
		double z = bear.getZ();
		tick(1);
		// Strafing goes 0.125 a tick, half of forward speed, along z.
		assertEquals(z + 0.125, bear.getZ(), 1e-6);

		owner.xxa = 0;
		owner.setJumping(true);
		tick(1);
		// The jump power of 0.3 less one tick of 0.08 gravity leaves 0.22 upward.
		assertEquals(0.3 - 0.08, bear.getDeltaMovement().y, 1e-6);
		int again = 0;
		// The do-while always ticks first, so the 0.22 already seen is skipped and the loop stops
		// at the next upward speed of 0.2 or more. That comes 10 ticks later while jumping stays
		// held. The cap of 30 makes a bear that never jumps again fail instead of looping forever.
		do {
			tick(1);
			again++;
		} while (bear.getDeltaMovement().y < 0.2 && again < 30);
		assertEquals(10, again);
	}

	@Test
	void riddenPandaStopsEatingDropsWhatItHeldAndPerformsNoAction() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Panda panda = tamed(EntityType.PANDA, owner, 2, 0);
		panda.eat(true);
		panda.sit(true);
		panda.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BAMBOO, 1));
		click(owner, panda, ItemStack.EMPTY, false);
		tick(1);
		// Mounting stops the panda eating and sitting and drops its bamboo into the world as an
		// item.
		assertFalse(panda.isEating() || panda.isSitting());
		assertTrue(panda.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty());
		assertTrue(level.getEntities().stream().anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.BAMBOO)));
		// Actions are blocked only while ridden and come back once the rider gets off.
		assertFalse(panda.canPerformAction());
		owner.stopRiding();
		assertTrue(panda.canPerformAction());
	}

	@Test
	void riddenTurtleInWaterTurnsTowardTheRiderAndSwimsAlongItsPitch() {
		// Fills a 17 by 7 by 17 box of water above the stone floor so the turtle swims.
		for (int x = -8; x <= 8; x++) {
			for (int y = 0; y <= 6; y++) {
				for (int z = -8; z <= 8; z++) {
					level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.WATER.defaultBlockState());
				}
			}
		}
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Player stranger = spawn(EntityType.PLAYER, 0, 6);
		Turtle turtle = tamed(EntityType.TURTLE, owner, 0, 0);
		turtle.setPos(0, 2, 0);
		click(owner, turtle, ItemStack.EMPTY, false);
		owner.setYRot(90);
		owner.setXRot(-30);
		owner.zza = 1;
		// The turtle turns 6 degrees a tick toward the rider: yaw goes from 0 to 6 toward 90, and
		// pitch from 0 to -6 toward -30.
		tick(1);
		assertEquals(6, turtle.getYRot(), 1e-4);
		assertEquals(-6, turtle.getXRot(), 1e-4);
		// After 15 ticks in total, 15 * 6 = 90 reaches the rider's yaw. The negative pitch carries
		// the turtle up as it swims toward negative x.
		tick(14);
		assertEquals(90, turtle.getYRot(), 1e-4);
		assertTrue(turtle.getY() > 2 && turtle.getX() < 0);

		owner.zza = 0;
		double x = turtle.getX();
		double z = turtle.getZ();
		// With no input from the rider, a path to the stranger moves and turns nothing for 5
		// ticks. Once the rider is off, the turtle leaves its z.
		turtle.getNavigation().moveTo(stranger, 1.0);
		tick(5);
		assertEquals(90, turtle.getYRot(), 1e-4);
		assertEquals(x, turtle.getX());
		assertEquals(z, turtle.getZ());
		owner.stopRiding();
		tick(5);
		assertNotEquals(z, turtle.getZ());
	}

	@Test
	void riderOfATamedTurtleHoldsBreathLonger() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Turtle turtle = tamed(EntityType.TURTLE, owner, 1, 0);
		click(owner, turtle, ItemStack.EMPTY, false);
		tick(1);
		// The bonus equals the default turtleOxygenBonus of 3.0 and drops to 0 one tick after
		// dismounting.
		assertEquals(3.0, owner.getAttributeValue(Attributes.OXYGEN_BONUS));
		owner.stopRiding();
		tick(1);
		assertEquals(0.0, owner.getAttributeValue(Attributes.OXYGEN_BONUS));
	}

	@Test
	void onlyTamedAdultBearsPandasAndTurtlesAreRiddenWhereAllowed() throws Exception {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		PolarBear baby = tamed(EntityType.POLAR_BEAR, owner, 1, 1);
		baby.setBaby(true);
		// A wild bear, a tamed baby bear and a tamed fox all refuse the owner.
		for (Entity refused : List.of(spawn(EntityType.POLAR_BEAR, 1, 0), baby, tamed(EntityType.FOX, owner, 0, 1))) {
			assertEquals(InteractionResult.PASS, click(owner, refused, ItemStack.EMPTY, false));
			assertFalse(owner.isPassenger());
		}
		// With bear riding turned off, even a tamed adult bear cannot be mounted.
		start("[riding]\nallowRidingBears = false\n");
		owner = spawn(EntityType.PLAYER, 0, 0);
		click(owner, tamed(EntityType.POLAR_BEAR, owner, 1, 0), ItemStack.EMPTY, false);
		assertFalse(owner.isPassenger());
	}
}
