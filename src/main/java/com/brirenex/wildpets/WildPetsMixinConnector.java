/*
 * Adds wildpets.mixins.json to Mixin's configurations when Mixin calls this connector's connect
 * hook.
 */
package com.brirenex.wildpets;

import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.connect.IMixinConnector;

/**
 * Registers {@code wildpets.mixins.json} with Mixin.
 */
public class WildPetsMixinConnector implements IMixinConnector {
	@Override
	public void connect() {
		Mixins.addConfiguration("wildpets.mixins.json");
	}
}
