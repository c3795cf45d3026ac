/*
 * Mod entry point. Its constructor registers WildPetsConfig.SPEC as a SERVER config, which is
 * where the values behind WildPetsConfig.CONFIG are loaded from.
 */
package com.brirenex.wildpets;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(WildPetsMod.MODID)
public class WildPetsMod {
	public static final String MODID = "wildpets";

	public WildPetsMod(FMLJavaModLoadingContext context) {
		// SERVER config, so it is generated per world.
		context.registerConfig(ModConfig.Type.SERVER, WildPetsConfig.SPEC);
	}
}
