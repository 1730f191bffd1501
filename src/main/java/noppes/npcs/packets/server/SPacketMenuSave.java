/*
 * A message pairing a menu page type with an NBT compound of its data.
 */
package noppes.npcs.packets.server;

import net.minecraft.nbt.CompoundTag;

import noppes.npcs.constants.EnumMenuType;

public record SPacketMenuSave(EnumMenuType type, CompoundTag data) {
}
