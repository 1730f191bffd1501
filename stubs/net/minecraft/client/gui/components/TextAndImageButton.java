// Stands in for the game's TextAndImageButton, which the code here only names.
package net.minecraft.client.gui.components;

/**
 * Empty here; the game's class extends Button.
 */
public class TextAndImageButton {
}
