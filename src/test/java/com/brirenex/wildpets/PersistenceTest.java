/*
 * Checks what keeps a pet a pet. ServerLevel.reload saves every entity and loads it into a world
 * started afresh in the same folder, so owner and sitting must survive that round trip. The
 * despawn and fox-trust tests look at behaviour within one world.
 */
package com.brirenex.wildpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class PersistenceTest extends WorldTest {
	@Test
	void ownerAndSittingAreKeptAcrossAWorldReload() throws Exception {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Panda tamed = tamed(EntityType.PANDA, owner, 2, 0);
		pet(tamed).wildpets$setSitting(true);
		Panda wild = spawn(EntityType.PANDA, -2, 0);
		ServerLevel reloaded = level.reload();
		// Entities are matched by UUID because reloading gives new objects.
		Entity tamedAgain = reloaded.getEntities().stream().filter(entity -> entity.getUUID().equals(tamed.getUUID())).findFirst().orElseThrow();
		Entity wildAgain = reloaded.getEntities().stream().filter(entity -> entity.getUUID().equals(wild.getUUID())).findFirst().orElseThrow();
		assertNotSame(tamed, tamedAgain);
		assertEquals(owner.getUUID(), pet(tamedAgain).wildpets$getOwner());
		// The owner is also visible through the game's OwnableEntity, not only through WildPet.
		assertEquals(owner.getUUID(), ((OwnableEntity) tamedAgain).getOwnerReference().getUUID());
		assertTrue(pet(tamedAgain).wildpets$isSitting());
		assertNull(((OwnableEntity) wildAgain).getOwnerReference());
	}

	@Test
	void tamedPetsStayWhenEveryPlayerIsFarAwayWhileWildOnesDespawn() {
		// The only player is 300 blocks away, so wild animals nearby are free to despawn.
		Player owner = spawn(EntityType.PLAYER, 300, 0);
		for (EntityType<? extends Mob> type : List.of(EntityType.FOX, EntityType.PANDA, EntityType.POLAR_BEAR, EntityType.TURTLE)) {
			Mob tamed = tamed(type, owner, 0, 0);
			Mob wild = spawn(type, 0, 2);
			tick(1);
			// The pet stays even though its persistence flag is off, because tamed only sets the
			// owner; one tick is enough for the wild one to go.
			assertFalse(tamed.isRemoved() || tamed.isPersistenceRequired(), type.toString());
			assertTrue(wild.isRemoved());
		}
	}

	@Test
	void tamedFoxTrustsItsOwnerAndNoOneElse() {
		Player owner = spawn(EntityType.PLAYER, 0, 0);
		Player stranger = spawn(EntityType.PLAYER, 0, 2);
		Fox fox = tamed(EntityType.FOX, owner, 1, 0);
		assertTrue(fox.trusts(owner));
		// The fox trusts only its own owner, and a wild fox does not trust that player.
		assertFalse(fox.trusts(stranger) || spawn(EntityType.FOX, 2, 0).trusts(owner));
	}
}
