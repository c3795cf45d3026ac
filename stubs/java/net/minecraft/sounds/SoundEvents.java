// Plain stand-in for Minecraft's SoundEvents, written for Wild Pets.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
	public static final Holder<SoundEvent> NOTE_BLOCK_BELL = new Holder<>(new SoundEvent("block.note_block.bell"));
	public static final Holder<SoundEvent> GENERIC_EAT = new Holder<>(new SoundEvent("entity.generic.eat"));
}
