/*
 * An edit box with an id that can be limited to digits and minus signs and that tells its parent
 * screen through unFocused when it loses focus. Typed characters are filtered before the standard
 * edit box sees them, so a number-only field still takes "-" or "1-2", both of which getInteger
 * reads as 0.
 */
package noppes.npcs.shared.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import noppes.npcs.shared.client.gui.listeners.ITextfieldListener;

import org.apache.commons.lang3.math.NumberUtils;

public class GuiTextFieldNop extends EditBox {
    public int id;
    private final Screen parent;
    private boolean numbersOnly = false;

    public GuiTextFieldNop(int id, Screen parent, int x, int y, int width, int height, String text) {
        super(Minecraft.m_91087_().f_91062_, x, y, width, height, Component.m_237113_(text));
        this.id = id;
        this.parent = parent;
        // The given text is both the widget's message and its starting value.
        this.m_94144_(text);
    }

    protected boolean charAllowed(char key, int keyCode) {
        return !this.numbersOnly || Character.isDigit(key) || key == '-';
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return this.charAllowed(character, modifiers) && super.m_5534_(character, modifiers);
    }

    /**
     * Returns this for chaining; the limit cannot be lifted, and text already in the field is not
     * checked.
     */
    public GuiTextFieldNop setNumbersOnly() {
        this.numbersOnly = true;
        return this;
    }

    /**
     * NumberUtils.toInt gives 0 for empty text, for text that is not a whole number and for values
     * outside the int range.
     */
    public int getInteger() {
        return NumberUtils.toInt(this.m_94155_());
    }

    public boolean isEmpty() {
        return this.m_94155_().isEmpty();
    }

    /**
     * Drops the focus and tells the parent screen.
     */
    public void unFocused() {
        // Focus is dropped before the listener runs, so the listener sees the field unfocused; a
        // parent that is not an ITextfieldListener hears nothing.
        this.m_93692_(false);
        if (this.parent instanceof ITextfieldListener listener) {
            listener.unFocused(this);
        }
    }
}
