/*
 * The two menu pages, display and model, that the menu get and save messages name.
 */
package noppes.npcs.constants;

public enum EnumMenuType {
    DISPLAY,
    MODEL
}
