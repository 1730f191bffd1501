// Stands in for the game's GuiEventListener: mouse and key events, none taken unless overridden.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {

    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean m_5534_(char character, int modifiers) {
        return false;
    }

    default boolean m_5953_(double mouseX, double mouseY) {
        return false;
    }

    /**
     * The game declares this and isFocused abstract.
     */
    default void m_93692_(boolean focused) {
    }

    default boolean m_93696_() {
        return false;
    }
}
