/*
 * Drives right-clicks through WorldTest's click, which puts the stack in the main hand, sets
 * sneaking and calls interactOn. Each test then reads the InteractionResult, the stack count and
 * level.effects, which record particles and sounds in the order they were sent. Taming rolls use
 * the animal's own random source, seeded here so the outcomes repeat. The tests cover taming by
 * food, healing by the owner, sitting and panda tricks on a sneaking click, and which foods the
 * config allows.
 */
package com.brirenex.wildpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class InteractionsTest extends WorldTest {
	@Test
	void wildAnimalFedATamingFoodIsTamedOnTheConfiguredChance() throws Exception {
		Player player = spawn(EntityType.PLAYER, 0, 0);
		PolarBear bear = spawn(EntityType.POLAR_BEAR, 2, 0);
		ItemStack seagrass = new ItemStack(Items.SEAGRASS, 1);
		// Seagrass is no taming food for a bear: the click passes and the stack keeps its one
		// item.
		assertEquals(InteractionResult.PASS, click(player, bear, seagrass, false));
		assertEquals(1, seagrass.getCount());

		// A target is set first so the later null check shows that taming clears it.
		bear.setTarget(player);
		bear.getRandom().setSeed(0); // the first roll fails
		ItemStack cod = new ItemStack(Items.COD, 10);
		assertEquals(InteractionResult.SUCCESS, click(player, bear, cod, false));
		// A failed roll still eats a cod and sends exactly seven smoke particles.
		assertEquals(Collections.nCopies(7, ParticleTypes.SMOKE), level.effects);
		assertFalse(pet(bear).wildpets$isTamed());
		// The count starts at 1 for the click already made and goes up after every further click,
		// including the one that tames. If the third click tames, the loop runs twice, so tries is
		// 3 and 7 cod are left, which is 10 - tries.
		int tries = 1;
		for (; !pet(bear).wildpets$isTamed() && !cod.isEmpty(); tries++) {
			// The effects are cleared each time so the heart and bell checked later come from the
			// taming click.
			level.effects.clear();
			click(player, bear, cod, false);
		}
		assertEquals(10 - tries, cod.getCount());
		assertEquals(player.getUUID(), pet(bear).wildpets$getOwner());
		assertTrue(level.effects.contains(ParticleTypes.HEART) && level.effects.contains(SoundEvents.NOTE_BLOCK_BELL.value()));
		assertFalse(pet(bear).wildpets$isSitting());
		assertNull(bear.getTarget());
		// A bear tamed by feeding is marked as needing persistence.
		assertTrue(bear.isPersistenceRequired());

		start("[taming]\ntameChancePercent = 70\n");
		player = spawn(EntityType.PLAYER, 0, 0);
		int tamed = 0;
		// Each seed gets a fresh bear and a single cod, so every pass is exactly one roll.
		for (int seed = 0; seed < 100; seed++) {
			bear = spawn(EntityType.POLAR_BEAR, 2, 0);
			bear.getRandom().setSeed(seed);
			click(player, bear, new ItemStack(Items.COD, 1), false);
			tamed += pet(bear).wildpets$isTamed() ? 1 : 0;
		}
		assertEquals(71, tamed); // 70 percent of the feeds tame, give or take the rolls
	}

	@Test
	void ownerFeedingAHurtPetATamingFoodHealsIt() throws Exception {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Player stranger = spawn(EntityType.PLAYER, 0, 2);
		PolarBear bear = tamed(EntityType.POLAR_BEAR, owner, 2, 0);
		bear.setHealth(10);
		ItemStack cod = new ItemStack(Items.COD, 5);
		// A stranger's click with the same food passes and heals nothing.
		assertEquals(InteractionResult.PASS, click(stranger, bear, cod, false));
		assertEquals(InteractionResult.SUCCESS, click(owner, bear, cod, false));
		// With the default healPerFeed of 4, one cod takes the bear from 10 to 14.
		assertEquals(14, bear.getHealth());
		assertEquals(4, cod.getCount());
		assertTrue(level.effects.contains(new ItemParticleOption(ParticleTypes.ITEM, Items.COD)));
		assertTrue(level.effects.contains(SoundEvents.GENERIC_EAT.value()));

		bear.heal(100);
		// At full health the owner's click passes and no cod is eaten.
		assertEquals(InteractionResult.PASS, click(owner, bear, cod, false));
		assertEquals(4, cod.getCount());

		start("[behavior]\nhealPerFeed = 0.0\n");
		owner = spawn(EntityType.PLAYER, 0, 0);
		bear = tamed(EntityType.POLAR_BEAR, owner, 2, 0);
		bear.setHealth(10);
		// With healPerFeed at 0 the feed is refused, so health stays at 10.
		assertEquals(InteractionResult.PASS, click(owner, bear, cod, false));
		assertEquals(10, bear.getHealth());
	}

	@Test
	void ownerSneakingWithAnEmptyHandTogglesSitting() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Player stranger = spawn(EntityType.PLAYER, 0, 2);
		Fox fox = tamed(EntityType.FOX, owner, 1, 0);
		assertEquals(InteractionResult.PASS, click(stranger, fox, ItemStack.EMPTY, true));
		assertFalse(pet(fox).wildpets$isSitting());
		// The owner's sneaking empty-hand click sets the pet's sitting flag and the fox's own
		// sitting state together, and a second click clears both.
		assertEquals(InteractionResult.SUCCESS_SERVER, click(owner, fox, ItemStack.EMPTY, true));
		assertTrue(pet(fox).wildpets$isSitting() && fox.isSitting());
		click(owner, fox, ItemStack.EMPTY, true);
		assertFalse(pet(fox).wildpets$isSitting() || fox.isSitting());
	}

	@Test
	void sneakingOwnerWithAnItemMakesAStandingPandaPlayATrick() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Panda panda = tamed(EntityType.PANDA, owner, 2, 0);
		pet(panda).wildpets$setSitting(true);
		// A sitting panda does no trick for bamboo.
		click(owner, panda, new ItemStack(Items.BAMBOO, 1), true);
		assertFalse(panda.isOnBack() || panda.isRolling());

		pet(panda).wildpets$setSitting(false);
		panda.getRandom().setSeed(4985); // lies on its back
		assertEquals(InteractionResult.SUCCESS_SERVER, click(owner, panda, new ItemStack(Items.BAMBOO, 1), true));
		assertTrue(panda.isOnBack());
		// The trick lasts exactly 60 ticks: the panda is still on its back after 59 and off it
		// after 60.
		tick(59);
		assertTrue(panda.isOnBack());
		tick(1);
		assertFalse(panda.isOnBack());
	}

	@Test
	void tamingFoodsFollowTheConfig() throws Exception {
		Fox fox = spawn(EntityType.FOX, 0, 0);
		Panda panda = spawn(EntityType.PANDA, 0, 0);
		Turtle turtle = spawn(EntityType.TURTLE, 0, 0);
		// A fox takes any of the three fish and both kinds of berry.
		for (Item food : List.of(Items.COD, Items.SALMON, Items.TROPICAL_FISH, Items.SWEET_BERRIES, Items.GLOW_BERRIES)) {
			assertTrue(food(fox, food), food.name());
		}
		assertTrue(food(panda, Items.BAMBOO) && food(turtle, Items.SEAGRASS));
		assertFalse(food(fox, Items.BAMBOO) || food(panda, Items.SEAGRASS));

		// Each of these four switches removes its food group, so none of the foods checked next
		// tames.
		start("[taming]\ntameWithFish = false\ntameWithBerries = false\npandaTameWithBamboo = false\nturtleTameWithSeagrass = false\n");
		assertFalse(food(fox, Items.SALMON) || food(fox, Items.SWEET_BERRIES) || food(panda, Items.BAMBOO) || food(turtle, Items.SEAGRASS));
	}

	/**
	 * Asks WildPetTaming directly with a one-item stack, without any click.
	 */
	private static boolean food(Animal animal, Item item) {
		return WildPetTaming.isTamingFood(animal, new ItemStack(item, 1));
	}
}
