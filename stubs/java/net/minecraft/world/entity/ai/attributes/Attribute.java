// Plain stand-in for Minecraft's Attribute, written for Wild Pets.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
