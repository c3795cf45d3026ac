// Plain stand-in for Forge's FMLJavaModLoadingContext, written for Wild Pets.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
	private final String modId;

	public FMLJavaModLoadingContext(String modId) {
		this.modId = modId;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		ModLoader.registerConfig(modId, type, spec);
	}
}
