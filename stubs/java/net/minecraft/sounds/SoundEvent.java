// Plain stand-in for Minecraft's SoundEvent, written for Wild Pets.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
