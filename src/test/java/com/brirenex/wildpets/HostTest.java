/*
 * Starts a world and checks that the mod is in place. Each of the four kinds implements WildPet,
 * polar bears carry a jump-strength attribute, and the server config file is written with its
 * sections and defaults. A second test writes the file before starting and checks that values are
 * read and bad ones are reset.
 */
package com.brirenex.wildpets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class HostTest extends WorldTest {
	@Test
	void worldStartsWithTheModLoadedAndItsConfigWritten() throws Exception {
		for (EntityType<?> type : new EntityType<?>[] {EntityType.FOX, EntityType.PANDA, EntityType.POLAR_BEAR, EntityType.TURTLE}) {
			assertTrue(spawn(type, 0, 0) instanceof WildPet);
		}
		assertNotNull(spawn(EntityType.POLAR_BEAR, 0, 0).getAttribute(Attributes.JUMP_STRENGTH));
		String file = Files.readString(folder.resolve("serverconfig/wildpets-server.toml"));
		// With (?s) the dots cross line breaks, so the sections and keys must appear in this order
		// with these defaults.
		assertTrue(file.matches("(?s)\\[taming].*# Chance \\(percent\\).*tameChancePercent = 33.*"
				+ "\\[behavior].*followTeleportDistance = 24.0.*healPerFeed = 4.0.*\\[riding].*turtleOxygenBonus = 3.0\\s*"), file);
	}

	@Test
	void editedConfigIsReadAndABadValueGoesBackToItsDefault() throws Exception {
		// The value 999 is rejected as a heal amount and "no" is a string where a boolean belongs;
		// both fall back to defaults, and the file is rewritten with 4.0.
		start("[taming]\ntameChancePercent = 100\n[behavior]\nhealPerFeed = 999\ntamedAnimalsFollow = \"no\"\n");
		assertEquals(100, WildPetsConfig.CONFIG.tameChancePercent.get());
		assertEquals(4.0, WildPetsConfig.CONFIG.healPerFeed.get());
		assertTrue(WildPetsConfig.CONFIG.tamedAnimalsFollow.get());
		assertTrue(Files.readString(folder.resolve("serverconfig/wildpets-server.toml")).contains("healPerFeed = 4.0"));
	}
}
