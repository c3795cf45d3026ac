/*
 * Registers two client-synced data attachments under the "wildpets" namespace: an optional owner
 * UUID that defaults to empty, and a sitting flag that defaults to false. The OWNER and SITTING
 * suppliers resolve only once ATTACHMENT_TYPES has been registered to the mod event bus.
 */
package com.brirenex.wildpets;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "wildpets");

    /**
     * The optional stream codec writes a presence flag before the UUID, so an unowned holder syncs
     * as empty rather than failing.
     */
    public static final Supplier<AttachmentType<Optional<UUID>>> OWNER =
            ATTACHMENT_TYPES.register("owner", () -> AttachmentType
                    .builder(holder -> Optional.<UUID>empty())
                    .sync(ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC))
                    .build());

    public static final Supplier<AttachmentType<Boolean>> SITTING =
            ATTACHMENT_TYPES.register("sitting", () -> AttachmentType
                    .builder(holder -> Boolean.FALSE)
                    .sync(ByteBufCodecs.BOOL)
                    .build());

    /**
     * The private constructor blocks instantiation; only the static fields are used.
     */
    private ModAttachments() {
    }
}
