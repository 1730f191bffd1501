// Stands in for the game's Window: a 1920 px wide window at gui scale 2.
package com.mojang.blaze3d.platform;

public class Window {

    public int m_85441_() {
        return 1920;
    }

    /**
     * Fixed at 1920 / 2; the game's window reports its live size.
     */
    public int m_85445_() {
        return 960;
    }

    public int m_85446_() {
        return 540;
    }

    public double m_85449_() {
        return 2.0D;
    }
}
