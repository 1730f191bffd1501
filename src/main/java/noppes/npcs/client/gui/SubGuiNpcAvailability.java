/*
 * A screen with an empty title, opened with an NPC's availability value as an int.
 */
package noppes.npcs.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SubGuiNpcAvailability extends Screen {

    public SubGuiNpcAvailability(int availability) {
        super(Component.m_237119_());
    }
}
