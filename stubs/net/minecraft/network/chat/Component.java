// Stands in for the game's Component: literal text, or a translation with its fallback.
package net.minecraft.network.chat;

import net.minecraft.client.resources.language.I18n;

public interface Component {

    String getString();

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_264568_(String key, String fallback) {
        // Translated once at creation here; the game translates when displayed.
        String translation = I18n.m_118938_(key);
        return new MutableComponent(translation.equals(key) ? fallback : translation);
    }
}
