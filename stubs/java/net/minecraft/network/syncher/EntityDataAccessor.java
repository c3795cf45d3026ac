// Plain stand-in for Minecraft's EntityDataAccessor, written for Wild Pets.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
