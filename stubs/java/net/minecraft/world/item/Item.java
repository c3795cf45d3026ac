// Plain stand-in for Minecraft's Item, written for Wild Pets.
package net.minecraft.world.item;

public record Item(String name) {
}
