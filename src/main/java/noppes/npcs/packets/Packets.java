/*
 * One Forge channel for the mod's packets, whose client and server accept only protocol version 1;
 * sendServer sends any message to the server over it.
 */
package noppes.npcs.packets;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Packets {
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("customnpcs:packets"), () -> "1", "1"::equals, "1"::equals);

    public static <MSG> void sendServer(MSG packet) {
        CHANNEL.sendToServer(packet);
    }
}
