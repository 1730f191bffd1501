/*
 * A widget that shows one translated line of text in a fixed colour at its position.
 */
package noppes.npcs.shared.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

public class GuiLabel extends AbstractWidget {
    public int id;
    private final int color;

    public GuiLabel(int id, String label, int x, int y, int color) {
        // The key is translated once, here, with width 0 and height 9, so later language changes
        // do not reach it.
        super(x, y, 0, 9, Component.m_237113_(I18n.m_118938_(label)));
        this.id = id;
        this.color = color;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280430_(Minecraft.m_91087_().f_91062_, this.m_6035_(), this.m_252754_(), this.m_252907_(), this.color);
    }
}
