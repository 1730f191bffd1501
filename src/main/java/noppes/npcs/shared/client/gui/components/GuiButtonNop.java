/*
 * A plain holder of a public id and a value that can only be read.
 */
package noppes.npcs.shared.client.gui.components;

public class GuiButtonNop {
    public int id;
    private int value;

    public int getValue() {
        return this.value;
    }
}
