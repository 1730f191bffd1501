// Stands in for the game's RenderSystem: there is no renderer here, so every call does nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {

    public static void enableBlend() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void clear(int mask, boolean checkError) {
    }

    public static void depthFunc(int func) {
    }
}
