/*
 * Exposes the living entity's jumping field to mod code through a generated getter.
 */
package com.brirenex.wildpets.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {
    @Accessor("jumping")
    boolean wildpets$isJumping();
}
