package com.brirenex.wildpets.mixin;

import com.brirenex.wildpets.WildPet;
import com.brirenex.wildpets.WildPetsConfig;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.turtle.Turtle;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rider-aid: while the player is riding a tamed turtle, give them a transient
 * configured bonus to {@code Attributes.OXYGEN_BONUS} so they can hold breath longer.
 * Applied/removed each tick so we never need to chase mount events; the modifier
 * is removed once they dismount or the pet no longer matches.
 */
@Mixin(Player.class)
public abstract class PlayerMixin {
    @Unique
    private static final Identifier WILDPETS_TURTLE_OXYGEN_BONUS =
            Identifier.fromNamespaceAndPath("wildpets", "turtle_oxygen_bonus");

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void wildpets$turtleOxygenBonus(CallbackInfo ci) {
        Player self = (Player) (Object) this;
        // The modifier is only managed on the server.
        if (!(self.level() instanceof ServerLevel)) return;

        AttributeInstance oxygen = self.getAttribute(Attributes.OXYGEN_BONUS);
        // A player without an oxygen-bonus attribute is skipped.
        if (oxygen == null) return;

        // The vehicle must be a Turtle that is also a tamed WildPet. Any other mount removes the
        // bonus.
        boolean ridingTamedTurtle = self.getVehicle() instanceof Turtle turtle
                && turtle instanceof WildPet pet && pet.wildpets$isTamed();
        double bonus = WildPetsConfig.CONFIG.turtleOxygenBonus.get();

        // The modifier has a fixed id, so re-adding it each tick replaces it instead of stacking.
        // A configured bonus of 0 or less removes it.
        if (ridingTamedTurtle && bonus > 0.0) {
            oxygen.addOrUpdateTransientModifier(new AttributeModifier(
                    WILDPETS_TURTLE_OXYGEN_BONUS, bonus, AttributeModifier.Operation.ADD_VALUE));
        } else {
            oxygen.removeModifier(WILDPETS_TURTLE_OXYGEN_BONUS);
        }
    }
}
