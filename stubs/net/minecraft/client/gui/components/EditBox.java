// Stands in for the game's EditBox: while focused, typed characters are appended and Backspace
// removes the last one; it draws its value.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String m_94155_() {
        return this.value;
    }

    public void m_94144_(String value) {
        this.value = value;
    }

    /**
     * Unlike the game's EditBox, there is no cursor, length limit or character filter: each
     * character typed while focused goes on the end.
     */
    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!this.m_93696_()) {
            return false;
        }
        this.value += character;
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!this.m_93696_() || keyCode != 259) {
            return false;
        }
        if (!this.value.isEmpty()) {
            this.value = this.value.substring(0, this.value.length() - 1);
        }
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280488_(this.font, this.value, this.m_252754_() + 4, this.m_252907_() + (this.f_93619_ - 8) / 2, 14737632);
    }
}
