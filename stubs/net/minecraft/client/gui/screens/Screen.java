// Stands in for the game's Screen: it keeps its renderables and children, draws every renderable,
// gives a click to the first child that takes it, and closes on Esc when shouldCloseOnEsc allows.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen implements GuiEventListener, Renderable {
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    protected final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    /**
     * The game's Screen keeps the title for getTitle; this stub drops it.
     */
    protected Screen(Component title) {
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.m_169413_();
        this.m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        this.f_169369_.add(widget);
        this.children.add(widget);
        return widget;
    }

    protected void m_169413_() {
        this.f_169369_.clear();
        this.children.clear();
    }

    public List<? extends GuiEventListener> m_6702_() {
        return this.children;
    }

    /**
     * The game also tells the old and the new child about the change of focus; this stub only
     * stores the reference.
     */
    public void m_7522_(GuiEventListener focused) {
        this.focused = focused;
    }

    public void m_7897_(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : this.children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                this.m_7522_(child);
                return true;
            }
        }
        return false;
    }

    /**
     * Keys other than Esc are dropped here, whereas the game passes them on to the focused child.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.m_6913_()) {
            this.m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return this.focused != null && this.focused.m_5534_(character, modifiers);
    }

    public boolean m_6913_() {
        return true;
    }

    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }
}
