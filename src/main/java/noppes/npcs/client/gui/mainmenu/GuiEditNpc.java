package noppes.npcs.client.gui.mainmenu;

import noppes.npcs.entity.EntityNPCInterface;

/**
 * The edit menu of an NPC, which owns its display page.
 */
public class GuiEditNpc {

    public GuiEditNpc(EntityNPCInterface npc) {
    }
}
