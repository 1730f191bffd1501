// Stands in for the game's GuiGraphics: nothing is painted; the text drawn is recorded with its
// position, and the entities drawn are kept, so that a host can tell what a frame showed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public final List<LivingEntity> entities = new ArrayList<>();

    public void m_280246_(float red, float green, float blue, float alpha) {
    }

    public void m_280027_(ResourceLocation texture, int x, int y, int width, int height, int sliceWidth, int sliceHeight, int uWidth, int vHeight, int uOffset, int vOffset) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /**
     * Clips nothing, unlike the game, so text outside the area is still recorded.
     */
    public void m_280588_(int minX, int minY, int maxX, int maxY) {
    }

    public void m_280618_() {
    }

    public void m_280315_(int x, int minY, int maxY, int color) {
    }

    public void m_280656_(int minX, int maxX, int y, int color) {
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return this.m_280488_(font, text.getString(), x, y, color);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        this.texts.add(x + " " + y + " " + text);
        return x + text.length() * 6;
    }
}
