/*
 * A screen with an empty title, constructed for one NPC passed in by its caller.
 */
package noppes.npcs.client.gui.model;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import noppes.npcs.entity.EntityNPCInterface;

public class GuiCreationEntities extends Screen {

    public GuiCreationEntities(EntityNPCInterface npc) {
        super(Component.m_237119_());
    }
}
