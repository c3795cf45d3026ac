// Plain stand-in for Forge EventBus 7's Cancellable, written for Wild Pets.
package net.minecraftforge.eventbus.api.event.characteristic;

public interface Cancellable {
}
