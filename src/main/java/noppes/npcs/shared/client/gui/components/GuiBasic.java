package noppes.npcs.shared.client.gui.components;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The base of the mod's screens. Its labels, text fields and scroll lists live in the wrapper, which
 * takes clicks, wheel turns and keys before the screen's own widgets.
 */
public abstract class GuiBasic extends Screen {
    /** Esc closes the screen only while this is true; a focused text field clears it. */
    public boolean closeOnEsc = true;
    /** Set when a text field takes the focus, so that the next unfocus leaves closeOnEsc off. */
    public boolean buttonPrev = false;
    /**
     * Final and reused by every init. GuiNPCInterface empties it before rebuilding.
     */
    public final Wrapper wrapper = new Wrapper();

    protected GuiBasic(Component title) {
        super(title);
    }

    /**
     * Ids are per kind. A label replaces an earlier label of the same id, but may share an id with
     * a field or a list.
     */
    public void addLabel(GuiLabel label) {
        this.wrapper.labels.put(label.id, label);
    }

    public void addTextField(GuiTextFieldNop textField) {
        this.wrapper.textfields.put(textField.id, textField);
    }

    public void addScroll(GuiCustomScrollNop scroll) {
        this.wrapper.scrolls.put(scroll.id, scroll);
    }

    public void setSubGui(Screen gui) {
        Minecraft.m_91087_().m_91152_(gui);
    }

    public void buttonEvent(GuiButtonNop button) {
    }

    public void subGuiClosed(Screen subgui) {
    }

    public abstract boolean isInventoryKey(int keyCode);

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Only visible lists get the wheel, and the first that takes it stops the rest. HashMap
        // order decides which is first.
        return this.wrapper.visibleScrolls().anyMatch(scroll -> scroll.m_6050_(mouseX, mouseY, delta));
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return this.wrapper.typed(listener -> listener.m_5534_(character, modifiers));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Widgets answer first. Only a key they leave reaches the close check below.
        if (this.wrapper.typed(listener -> listener.m_7933_(keyCode, scanCode, modifiers))) {
            return true;
        }
        // && binds tighter than ||. Esc always reaches the close check, while the inventory key
        // closes only when no text field is focused, so it can still be typed into one.
        if (keyCode == 256 || this.isInventoryKey(keyCode) && this.wrapper.textfields.values().stream().noneMatch(GuiTextFieldNop::m_93696_)) {
            if (this.m_6913_()) {
                // For editing screens this saves through GuiNPCInterface before the screen goes.
                this.m_7379_();
            }
            // True even when closing is refused, so the key goes no further.
            return true;
        }
        return false;
    }

    public static class Wrapper {
        public final Map<Integer, GuiLabel> labels = new HashMap<>();
        public final Map<Integer, GuiTextFieldNop> textfields = new HashMap<>();
        public final Map<Integer, GuiCustomScrollNop> scrolls = new HashMap<>();

        /**
         * The first text field under the mouse takes the focus and every other focused field loses
         * it; otherwise the first visible scroll list that takes the click has it.
         */
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // findFirst stops at the first field that takes the click. Fields after it in map
            // order are not asked.
            GuiTextFieldNop clicked = this.textfields.values().stream().filter(field -> field.m_6375_(mouseX, mouseY, button)).findFirst().orElse(null);
            if (clicked == null) {
                // Scroll lists are asked only when no field took the click, and any focus stays as
                // it was.
                return this.visibleScrolls().anyMatch(scroll -> scroll.m_6375_(mouseX, mouseY, button));
            }
            clicked.m_93692_(true);
            for (GuiTextFieldNop field : this.textfields.values()) {
                if (field != clicked && field.m_93696_()) {
                    // Goes through unFocused so the parent screen hears of each lost focus.
                    field.unFocused();
                }
            }
            return true;
        }

        /**
         * A typed character or key goes to the focused text field, else to the visible scroll
         * lists' search.
         */
        boolean typed(Predicate<GuiEventListener> event) {
            // The first focused field's answer is final. When it refuses the key, the scroll lists
            // are not tried.
            for (GuiTextFieldNop field : this.textfields.values()) {
                if (field.m_93696_()) {
                    return event.test(field);
                }
            }
            return this.visibleScrolls().anyMatch(event);
        }

        Stream<GuiCustomScrollNop> visibleScrolls() {
            // Hidden lists get no wheel, clicks or typed keys from the wrapper.
            return this.scrolls.values().stream().filter(scroll -> scroll.visible);
        }

        public void clear() {
            this.labels.clear();
            this.textfields.clear();
            this.scrolls.clear();
        }
    }
}
