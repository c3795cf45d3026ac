// Plain stand-in for Minecraft's EntityType: the kinds this mod and its host make, written for Wild Pets.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.fox.Fox;
import net.minecraft.world.entity.animal.panda.Panda;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(BiFunction<EntityType<T>, Level, T> factory,
		Supplier<AttributeSupplier.Builder> attributes, float width, float height) {
	public static final EntityType<Fox> FOX = new EntityType<>(Fox::new, Fox::createAttributes, 0.6F, 0.7F);
	public static final EntityType<Panda> PANDA = new EntityType<>(Panda::new, Panda::createAttributes, 1.3F, 1.25F);
	public static final EntityType<PolarBear> POLAR_BEAR = new EntityType<>(PolarBear::new, PolarBear::createAttributes, 1.4F, 1.4F);
	public static final EntityType<Turtle> TURTLE = new EntityType<>(Turtle::new, Turtle::createAttributes, 1.2F, 0.4F);
	public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> new Player(level), Player::createAttributes, 0.6F, 1.8F);
	public static final EntityType<ItemEntity> ITEM = new EntityType<>((type, level) -> new ItemEntity(level, 0, 0, 0, ItemStack.EMPTY), null, 0.25F, 0.25F);

	/**
	 * Always builds the entity from the level alone; Minecraft's create also takes a spawn reason
	 * and can return null, for example when the type's feature is disabled.
	 */
	public T create(Level level) {
		return factory.apply(this, level);
	}
}
