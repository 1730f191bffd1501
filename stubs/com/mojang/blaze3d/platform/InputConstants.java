// Stands in for the game's InputConstants: only the key that a key mapping is bound to.
package com.mojang.blaze3d.platform;

public class InputConstants {

    public static class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return this.value;
        }
    }
}
