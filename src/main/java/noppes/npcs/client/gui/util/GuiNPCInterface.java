/*
 * Base for screens that edit one NPC, holding that NPC and the client's player from construction
 * on. Each m_7856_ call first runs m_169413_ and then empties the wrapper's labels, text fields
 * and scroll lists, so subclasses add their widgets anew. Each m_7379_ call runs the subclass's
 * save before the inherited m_7379_.
 */
package noppes.npcs.client.gui.util;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.shared.client.gui.components.GuiBasic;

/**
 * A screen that edits an NPC; what it edited is saved when it closes.
 */
public abstract class GuiNPCInterface extends GuiBasic {
    public EntityNPCInterface npc;
    public Player player;

    public GuiNPCInterface(EntityNPCInterface npc) {
        super(Component.m_237119_());
        this.npc = npc;
        this.player = Minecraft.m_91087_().f_91074_;
    }

    @Override
    public void m_7856_() {
        this.m_169413_();
        this.wrapper.clear();
    }

    @Override
    public void m_7379_() {
        this.save();
        super.m_7379_();
    }

    public abstract void save();
}
