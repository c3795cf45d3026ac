package com.brirenex.wildpets;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test gets a world started by the stand-in host with the mod loaded, on a stone floor. */
abstract class WorldTest {
	@TempDir
	Path folder;
	ServerLevel level;

	@BeforeEach
	void startWorld() throws Exception {
		// No config lines given: a fresh temporary folder, so the host writes its defaults.
		start(null);
	}

	/** Starts the world afresh, with these lines as its config file where they are given. */
	void start(String config) throws Exception {
		Path file = folder.resolve("serverconfig/wildpets-server.toml");
		// Without lines the file is left as it is, so a later start in the same test keeps the
		// earlier config.
		if (config != null) {
			// The serverconfig folder may not exist yet, and Files.writeString fails without a
			// parent folder.
			Files.createDirectories(file.getParent());
			Files.writeString(file, config);
		}
		// A new level each time; entities spawned before belong to the old one, so tests spawn
		// them again.
		level = ModLoader.startWorld(folder);
		// The floor is at y -1, so everything spawned at y 0 stands on it.
		floor(Blocks.STONE, -64, 64);
	}

	void floor(Block block, int from, int to) {
		for (int x = from; x <= to; x++) {
			for (int z = from; z <= to; z++) {
				level.setBlockAndUpdate(new BlockPos(x, -1, z), block.defaultBlockState());
			}
		}
	}

	<T extends Entity> T spawn(EntityType<T> type, double x, double z) {
		T entity = type.create(level);
		entity.setPos(x, 0, z);
		level.addFreshEntity(entity);
		return entity;
	}

	/** A pet of this kind, owned by the player. */
	<T extends Entity> T tamed(EntityType<T> type, Player owner, double x, double z) {
		T entity = spawn(type, x, z);
		// Sets the owner directly: no food, no roll, no effects, and no persistence flag.
		pet(entity).wildpets$setOwner(owner.getUUID());
		return entity;
	}

	void tick(int times) {
		for (int i = 0; i < times; i++) {
			level.tick();
		}
	}

	static WildPet pet(Entity entity) {
		// Fails with ClassCastException for kinds the mod does not change, such as a player.
		return (WildPet) entity;
	}

	/** The player's right-click on the target, holding the stack in the main hand. */
	static InteractionResult click(Player player, Entity target, ItemStack stack, boolean sneaking) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		// Set on every click, so an earlier sneaking click does not carry over.
		player.setShiftKeyDown(sneaking);
		return player.interactOn(target, InteractionHand.MAIN_HAND);
	}
}
