// Stands in for the game's DyeColor: the 16 colours with the game's text colours.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE(16777215),
    ORANGE(16738335),
    MAGENTA(16711935),
    LIGHT_BLUE(10141901),
    YELLOW(16776960),
    LIME(12582656),
    PINK(16738740),
    GRAY(8421504),
    LIGHT_GRAY(13882323),
    CYAN(65535),
    PURPLE(10494192),
    BLUE(255),
    BROWN(10186785),
    GREEN(65280),
    RED(16711680),
    BLACK(0);

    private final int textColor;

    DyeColor(int textColor) {
        this.textColor = textColor;
    }

    public int m_41071_() {
        return this.textColor;
    }
}
