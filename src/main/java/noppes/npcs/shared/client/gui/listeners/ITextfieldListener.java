/*
 * Called on a parent screen after one of its text fields has dropped its focus.
 */
package noppes.npcs.shared.client.gui.listeners;

import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;

public interface ITextfieldListener {

    void unFocused(GuiTextFieldNop textField);
}
