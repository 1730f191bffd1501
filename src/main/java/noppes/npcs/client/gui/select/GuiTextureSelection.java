/*
 * A screen with an empty title, built from an NPC, a texture string and an integer type.
 */
package noppes.npcs.client.gui.select;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import noppes.npcs.entity.EntityNPCInterface;

public class GuiTextureSelection extends Screen {

    public GuiTextureSelection(EntityNPCInterface npc, String texture, int type) {
        super(Component.m_237119_());
    }
}
