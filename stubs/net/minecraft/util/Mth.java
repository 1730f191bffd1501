// Stands in for the game's Mth.
package net.minecraft.util;

public class Mth {

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }
}
