// Stands in for the game's Util: the clock, and a platform that prints the URI it is asked to open.
package net.minecraft;

import java.net.URI;

public class Util {

    public static long m_137550_() {
        return System.nanoTime() / 1000000L;
    }

    public static OS m_137581_() {
        return OS.UNKNOWN;
    }

    public enum OS {
        UNKNOWN;

        public void m_137648_(URI uri) {
            // Only prints; the game hands the URI to the operating system.
            System.out.println("open " + uri);
        }
    }
}
