/*
 * Callbacks a scroll list's parent screen implements; the list calls scrollClicked after it has
 * updated its selection.
 */
package noppes.npcs.shared.client.gui.listeners;

import noppes.npcs.shared.client.gui.components.GuiCustomScrollNop;

public interface ICustomScrollListener {

    void scrollClicked(double mouseX, double mouseY, int button, GuiCustomScrollNop scroll);

    void scrollDoubleClicked(String selection, GuiCustomScrollNop scroll);
}
