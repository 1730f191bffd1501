// Stands in for the game's AbstractWidget: position, size, message, the visible/active flags, the
// hit test, a left click reaching onClick, and the message drawn centred in the widget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected static final ResourceLocation f_93617_ = new ResourceLocation("textures/gui/widgets.png");
    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93624_ = true;
    public boolean f_93623_ = true;
    protected boolean f_93622_;
    protected float f_93625_ = 1.0F;
    private int x;
    private int y;
    private Component message;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (this.f_93624_) {
            this.f_93622_ = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.f_93618_ && mouseY < this.y + this.f_93619_;
            this.m_87963_(graphics, mouseX, mouseY, partialTick);
            this.m_257936_();
        }
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    protected void m_257936_() {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The game's widget also plays the button click sound before onClick; this stub makes no
        // sound.
        if (button == 0 && this.f_93623_ && this.f_93624_ && this.m_93680_(mouseX, mouseY)) {
            this.m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    protected boolean m_93680_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.f_93618_ && mouseY < this.y + this.f_93619_;
    }

    public boolean m_198029_() {
        return this.f_93622_ || this.focused;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return this.focused;
    }

    public int m_252754_() {
        return this.x;
    }

    public int m_252907_() {
        return this.y;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public int m_5711_() {
        return this.f_93618_;
    }

    public int m_93694_() {
        return this.f_93619_;
    }

    public Component m_6035_() {
        return this.message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    protected void m_280139_(GuiGraphics graphics, Font font, int color) {
        this.m_280372_(graphics, font, 2, color);
    }

    protected void m_280372_(GuiGraphics graphics, Font font, int margin, int color) {
        m_280138_(graphics, font, this.message, this.x + margin, this.y, this.x + this.f_93618_ - margin, this.y + this.f_93619_, color);
    }

    /**
     * The game's version scrolls text that is wider than the area back and forth and clips it to
     * the box; this stub always centres it, so long text spills past both edges.
     */
    protected static void m_280138_(GuiGraphics graphics, Font font, Component text, int minX, int minY, int maxX, int maxY, int color) {
        graphics.m_280430_(font, text, (minX + maxX - font.m_92852_(text)) / 2, (minY + maxY - 9) / 2 + 1, color);
    }

    public int getFGColor() {
        return this.f_93623_ ? 16777215 : 10526880;
    }
}
