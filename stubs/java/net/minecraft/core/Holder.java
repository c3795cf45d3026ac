// Plain stand-in for Minecraft's Holder, written for Wild Pets.
package net.minecraft.core;

public record Holder<T>(T value) {
}
