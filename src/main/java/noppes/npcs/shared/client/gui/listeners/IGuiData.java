/*
 * Lets a screen take an NBT compound of data to fill itself from.
 */
package noppes.npcs.shared.client.gui.listeners;

import net.minecraft.nbt.CompoundTag;

public interface IGuiData {

    void setGuiData(CompoundTag compound);
}
