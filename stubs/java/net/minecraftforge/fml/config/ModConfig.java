// Plain stand-in for Forge's ModConfig, written for Wild Pets.
package net.minecraftforge.fml.config;

public class ModConfig {
	public enum Type {
		SERVER
	}
}
