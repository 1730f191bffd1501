/*
 * A screen with an empty title, constructed from the display data of an NPC.
 */
package noppes.npcs.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import noppes.npcs.entity.data.DataDisplay;

public class SubGuiNpcName extends Screen {

    public SubGuiNpcName(DataDisplay display) {
        super(Component.m_237119_());
    }
}
