/*
 * Opens the gomod:main channel and registers the four board packets on it: three go from client to
 * server and one sync goes back. Each packet is decoded by its FriendlyByteBuf constructor,
 * encoded by toBytes and handled through consumerMainThread.
 */
package com.example.gomod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {

    private static final String VERSION = "1";
    /**
     * Both acceptance checks require exactly "1", so a peer reporting any other version string is
     * refused on this channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("gomod", "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals
    );

    public static void register() {
        // Ids come from id++ in call order: 0 place, 1 colour, 2 reset, 3 sync. Both sides must
        // run this same sequence, because reordering or inserting a registration shifts every
        // later id.
        int id = 0;
        INSTANCE.messageBuilder(PlaceStonePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(PlaceStonePacket::new)
                .encoder(PlaceStonePacket::toBytes)
                .consumerMainThread(PlaceStonePacket::handle)
                .add();

        INSTANCE.messageBuilder(SelectColorPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(SelectColorPacket::new)
                .encoder(SelectColorPacket::toBytes)
                .consumerMainThread(SelectColorPacket::handle)
                .add();

        INSTANCE.messageBuilder(ResetBoardPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(ResetBoardPacket::new)
                .encoder(ResetBoardPacket::toBytes)
                .consumerMainThread(ResetBoardPacket::handle)
                .add();

        INSTANCE.messageBuilder(SyncBoardPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncBoardPacket::new)
                .encoder(SyncBoardPacket::toBytes)
                .consumerMainThread(SyncBoardPacket::handle)
                .add();
    }
}
