// Plain stand-in for Minecraft's EntityDataSerializer (nothing is sent to clients here), written for Wild Pets.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
