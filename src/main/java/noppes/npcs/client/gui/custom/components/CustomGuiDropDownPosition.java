/*
 * A drop-down selector drawn as a header DropDownButton above a column of DarkGuiButton entries,
 * one per string from the elements supplier, each placed one header height below the last.
 * Pressing the closed header rebuilds everything through refresh and turns on up to elementsShowed
 * entries from slice. Pressing it while open clears selected, resets the header label and calls
 * update. Pressing an entry stores its key in selected, copies its label to the header, turns
 * every entry off and calls update. Scrolling moves slice and lays out the shown window again.
 * setUpdate must run before any press that reaches update, which is called without a null check.
 */
package noppes.npcs.client.gui.custom.components;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.apache.commons.lang3.StringUtils;

public class CustomGuiDropDownPosition extends Screen {

    /**
     * True while the list is open; entries copy it into their f_93624_ and f_93623_ flags whenever
     * they are shown or hidden.
     */
    public boolean isDown;

    /**
     * Key of the last pressed entry; null until one is pressed, and set back to null when the open
     * header is pressed.
     */
    private String selected = null;

    /**
     * Size of the shown window of entries; it is read again on every scroll and every opening.
     */
    private IntSupplier elementsShowed;
    private Button button;

    public List<DarkGuiButton> buttons = new ArrayList<>();

    /**
     * Called with the pressed button after a selection, or after the open header closes the list.
     */
    private Consumer<Button> update;

    /**
     * Index of the first shown entry; refresh sets it back to 0, so each opening starts at the
     * top.
     */
    private int slice = 0;

    /**
     * Layout kept from the constructor for the header's press handler; refresh does not write
     * these, so every opening rebuilds with the constructor's position, size, label and supplier.
     */
    int x, y, width, height;

    Component message;

    Supplier<String[]> elements;

    /**
     * Entry i, counting from 1, goes to pY + pHeight * i, so with pY 10 and pHeight 20 the first
     * three sit at 30, 50 and 70. The constructor does not set their flags or add them to the
     * screen; m_7856_ does.
     */
    public CustomGuiDropDownPosition(int pX, int pY, int pWidth, int pHeight, Component pMessage, IntSupplier elementsShowed, Supplier<String[]> elements) {

        super(Component.m_237119_());

        button = new DropDownButton(pX, pY, pWidth,pHeight, pMessage, Supplier::get);

        for (int i = 1; i < elements.get().length + 1; ++i) {
            var element = elements.get()[i - 1];

            buttons.add(new DarkGuiButton(element, pX, pY + (pHeight) * i, pWidth, pHeight, Component.m_264568_("gui.dropdown." + element.toLowerCase(), element), this::clickElement, Supplier::get));
        }

        this.elementsShowed = elementsShowed;
        this.x = pX;
        this.y = pY;
        this.width = pWidth;
        this.height = pHeight;
        this.message = pMessage;
        this.elements = elements;
    }

    /**
     * Rebuilds the header, with pMessage as its label, and every entry from the supplier, then
     * reruns m_7856_ so the screen holds the new buttons with all entries off. isDown is not
     * touched here; the header's press handler sets it after calling this.
     */
    public void refresh(int pX, int pY, int pWidth, int pHeight, Component pMessage, IntSupplier elementsShowed, Supplier<String[]> elements) {
        button = new DropDownButton(pX, pY, pWidth, pHeight, pMessage, Supplier::get);

        buttons.clear();
        for (int i = 1; i < elements.get().length + 1; ++i) {
            var element = elements.get()[i - 1];

            buttons.add(new DarkGuiButton(element, pX, pY + (pHeight) * i, pWidth, pHeight, Component.m_264568_("gui.dropdown." + element.toLowerCase(), element), this::clickElement, Supplier::get));
        }

        this.elementsShowed = elementsShowed;

        // Must follow the rebuild, because m_7856_ first empties the children through m_169413_
        // and then adds whatever buttons and button hold at that moment.
        this.m_7856_();

        slice = 0;
    }

    public void setUpdate(Consumer<Button> update) {
        this.update = update;
    }

    /**
     * Empties the children, adds every entry with both flags false and then adds the header, so
     * after this only the header's press or a scroll turns entries on.
     */
    @Override
    public void m_7856_() {
        this.m_169413_();

        for (var darkGuiButton : buttons) {
            m_142416_(darkGuiButton);

            darkGuiButton.f_93624_ = false;
            darkGuiButton.f_93623_ = false;
        }

        m_142416_(button);
    }

    public String getSelected() {
        return selected;
    }

    public boolean isDown() {
        return isDown;
    }

    /**
     * Only DarkGuiButton presses count. The header takes the entry's label, and reopening runs
     * refresh, which puts the constructor's label back.
     */
    private void clickElement(Button button) {
        if (button instanceof DarkGuiButton darkGuiButton) {

            isDown = false;
            this.selected = darkGuiButton.key;
            this.button.m_93666_(darkGuiButton.m_6035_());

            // isDown is already false here, so every entry is turned off, not only the shown
            // window.
            for (var button1 : buttons) {
                button1.f_93624_ = isDown;
                button1.f_93623_ = isDown;
            }

            // update receives the pressed entry, not the header.
            update.accept(button);
        }
    }

    /**
     * Rejects any move that would put slice below 0 or above size minus elementsShowed; with 10
     * entries and 4 shown, slice stays in 0..6. With fewer entries than shown, the bound is
     * negative and every scroll returns false. A positive pDelta moves slice toward the start of
     * the list.
     */
    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        if (slice - pDelta < 0 || slice - pDelta > buttons.size() - elementsShowed.getAsInt()) {
            return false;
        }

        // The compound assignment casts the double result back to int, so a pDelta of 1.0 takes
        // slice from 3 to 2.
        slice -= pDelta;

        for (var darkGuiButton : buttons) {
            darkGuiButton.f_93624_ = false;
            darkGuiButton.f_93623_ = false;
        }

        // Entry i goes (i - slice + 1) header heights below the header, so with slice 2, entry 2
        // takes the first place under it. The flags follow isDown, so scrolling a closed list
        // keeps the entries off.
        for (int i = slice; i < slice + elementsShowed.getAsInt(); ++i) {
            buttons.get(i).m_253211_((i - slice + 1) * button.m_93694_() + button.m_252907_());
            buttons.get(i).f_93623_ = isDown;
            buttons.get(i).f_93624_ = isDown;
        }

        return true;
    }

    /**
     * Entry button that carries the element string it was built from.
     */
    public class DarkGuiButton extends Button {

        /**
         * Copied into selected when this entry is pressed.
         */
        public String key;

        protected DarkGuiButton(String key, int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress pOnPress, CreateNarration pCreateNarration) {
            super(pX, pY, pWidth, pHeight, pMessage, pOnPress, pCreateNarration);

            this.key = key;
        }

        /**
         * Text that fits is drawn at pMinX. Wider text is clipped to the box and slid back and
         * forth by up to the overflow. textY centres a 9-high band, so pMinY 20 and pMaxY 40 give
         * 26.
         */
        protected static void renderScrollingStringLeft(GuiGraphics pGuiGraphics, Font pFont, Component pText, int pMinX, int pMinY, int pMaxX, int pMaxY, int pColor) {
            int textWidth = pFont.m_92852_(pText);
            int textY = (pMinY + pMaxY - 9) / 2 + 1;
            int boxWidth = pMaxX - pMinX;
            if (textWidth > boxWidth) {
                int overflow = textWidth - boxWidth;
                double seconds = Util.m_137550_() / 1000.0D;
                // The sweep period is half the overflow, but never below 3. Text 100 wide in a box
                // 60 wide gives overflow 40 and a period of 20.
                double period = Math.max(overflow * 0.5D, 3.0D);
                // sin of a value in [-pi/2, pi/2] lies in [-1, 1], so phase stays in 0..1 and offset
                // stays in 0..overflow.
                double phase = Math.sin((Math.PI / 2D) * Math.cos((Math.PI * 2D) * seconds / period)) / 2.0D + 0.5D;
                double offset = Mth.m_14139_(phase, 0.0D, overflow);
                pGuiGraphics.m_280588_(pMinX, pMinY, pMaxX, pMaxY);
                // Drawing at pMinX minus offset slides the text left by up to overflow.
                pGuiGraphics.m_280430_(pFont, pText, pMinX - (int)offset, textY, pColor);
                pGuiGraphics.m_280618_();
            } else {
                pGuiGraphics.m_280430_(pFont, pText, pMinX, textY, pColor);
            }

        }

        /**
         * Draws the background from f_93617_ at the fixed row 46 with alpha f_93625_. It then
         * draws the label at full opacity with its first letter capitalised and underscores turned
         * to spaces, so left_arm shows as Left arm. The label box is inset 5 from the left and 2
         * from the right.
         */
        @Override
        protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            Minecraft minecraft = Minecraft.m_91087_();
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, this.f_93625_);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            pGuiGraphics.m_280027_(this.f_93617_, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(), 20, 4, 200, 20, 0, 46);

            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            renderScrollingStringLeft(pGuiGraphics, minecraft.f_91062_, Component.m_237113_(StringUtils.capitalize(m_6035_().getString()).replace('_', ' ')), this.m_252754_() + 5, this.m_252907_(), this.m_252754_() + this.m_5711_() - 2, this.m_252907_() + this.m_93694_(), 0xFFFFFF);
        }

        /**
         * A hit needs both flags and a point inside the box scaled by lx and shifted by 5 and 30.
         * With lx 1, which a value of 1920 gives, a button at x 100 with width 80 is hit for mouse
         * x from 105 up to just below 185.
         */
        @Override
        protected boolean m_93680_(double pMouseX, double pMouseY) {
            // Scale factor between the GUI layout and the real window width
            var lx = Minecraft.m_91087_().m_91268_().m_85441_() / 3.f / 640.0f;

            return this.f_93623_ && this.f_93624_ && pMouseX >= (double) this.m_252754_() * lx + 5.0 && pMouseY >= (double) this.m_252907_() * lx + 30.0 && pMouseX < this.m_252754_() * lx + 5 + this.f_93618_ * lx && pMouseY < this.m_252907_() * lx + 30 + this.f_93619_ * lx;
        }

        /**
         * Does nothing unless f_93624_ is set. Otherwise it sets f_93622_ from the same scaled box
         * as m_93680_, then draws and calls m_257936_.
         */
        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            var lx = Minecraft.m_91087_().m_91268_().m_85441_() / 3.f / 640.0f;

            if (this.f_93624_) {
                this.f_93622_ = pMouseX >= this.m_252754_() * lx + 5 && pMouseY >= this.m_252907_() * lx + 30 && pMouseX < this.m_252754_() * lx + 5 + this.f_93618_ * lx && pMouseY < this.m_252907_() * lx + 30 + this.f_93619_ * lx;
                this.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
                this.m_257936_();
            }

        }
    }

    /**
     * Header button; its press handler opens the list or, when the list is open, closes it and
     * clears the selection.
     */
    public class DropDownButton extends Button {

        protected DropDownButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, CreateNarration pCreateNarration) {
            super(pX, pY, pWidth, pHeight, pMessage, button -> {
                // Closing path: resets selected and the header label, turns every entry off and
                // calls update, then returns so the opening code below does not run.
                if (isDown) {
                    isDown = false;
                    selected = null;
                    CustomGuiDropDownPosition.this.button.m_93666_(Component.m_264568_("gui.npc.position.modelparts", "Select"));

                    for (DarkGuiButton button1 : buttons) {
                        button1.f_93624_ = isDown;
                        button1.f_93623_ = isDown;
                    }

                    update.accept(button);
                    return;
                }

                // Opening path: refresh replaces the header and entries and sets slice to 0, so
                // the shown window starts at the first entry.
                refresh(x, y, width, height, message, elementsShowed, elements);

                // isDown is always false on this path, so this opens the list.
                isDown = !isDown;

                // With fewer elements than elementsShowed, every element is shown.
                for (int i = slice; i < Math.min(slice + elementsShowed.getAsInt(), buttons.size()); ++i) {
                    buttons.get(i).f_93624_ = isDown;
                    buttons.get(i).f_93623_ = isDown;
                }
            }, pCreateNarration);
        }

        /**
         * Picks texture row 0 when f_93623_ is off, 2 when m_198029_ is true and 1 otherwise,
         * giving v 46, 86 or 66.
         */
        private int getTextureY() {
            int i = 1;
            if (!this.f_93623_) {
                i = 0;
            } else if (this.m_198029_()) {
                i = 2;
            }

            return 46 + i * 20;
        }

        /**
         * Leaves pWidth on each side, plus a square as wide as the height on the right for the
         * arrow.
         */
        protected void m_280372_(GuiGraphics pGuiGraphics, Font pFont, int pWidth, int pColor) {
            int i = this.m_252754_() + pWidth;
            int j = this.m_252754_() + this.m_5711_() - pWidth - this.m_93694_();
            m_280138_(pGuiGraphics, pFont, this.m_6035_(), i, this.m_252907_(), j, this.m_252907_() + this.m_93694_(), pColor);
        }

        @Override
        protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            Minecraft minecraft = Minecraft.m_91087_();
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, this.f_93625_);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            // The body spans the width less one height; the square to its right, one pixel in,
            // holds the arrow. Both use the row from getTextureY.
            pGuiGraphics.m_280027_(this.f_93617_, this.m_252754_(), this.m_252907_(), this.m_5711_() - this.m_93694_(), this.m_93694_(), 20, 4, 200, 20, 0, getTextureY());
            pGuiGraphics.m_280027_(this.f_93617_, this.m_252754_() + this.m_5711_() - this.m_93694_() - 1, this.m_252907_(), this.m_93694_(), this.m_93694_(), 20, 4, 200, 20, 0, getTextureY());
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            int i = this.getFGColor();

            // Packs f_93625_ into the top byte of the colour, so alpha 1.0 puts 255 there over the
            // foreground colour.
            m_280139_(pGuiGraphics, minecraft.f_91062_, i | Mth.m_14167_(this.f_93625_ * 255.0F) << 24);

            // The arrow points up while the list is open and down while it is closed.
            m_280138_(pGuiGraphics, minecraft.f_91062_, Component.m_237113_(isDown() ? "↑" : "↓"), m_252754_() + m_5711_() - this.m_93694_(), this.m_252907_(), this.m_252754_() + this.m_5711_() - 1, this.m_252907_() + this.m_93694_(), 0xFFFFFF);
        }

        /**
         * Uses the same scaled hit box as DarkGuiButton, so a header and an entry at the same
         * layout spot match the same mouse points.
         */
        @Override
        protected boolean m_93680_(double pMouseX, double pMouseY) {
            var lx = Minecraft.m_91087_().m_91268_().m_85441_() / 3.f / 640.0f;

            return this.f_93623_ && this.f_93624_ && pMouseX >= (double) this.m_252754_() * lx + 5.0 && pMouseY >= (double) this.m_252907_() * lx + 30.0 && pMouseX < this.m_252754_() * lx + 5 + this.f_93618_ * lx && pMouseY < this.m_252907_() * lx + 30 + this.f_93619_ * lx;
        }

        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            var lx = Minecraft.m_91087_().m_91268_().m_85441_() / 3.f / 640.0f;

            if (this.f_93624_) {
                this.f_93622_ = pMouseX >= this.m_252754_() * lx + 5 && pMouseY >= this.m_252907_() * lx + 30 && pMouseX < this.m_252754_() * lx + 5 + this.f_93618_ * lx && pMouseY < this.m_252907_() * lx + 30 + this.f_93619_ * lx;
                this.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
                this.m_257936_();
            }
        }
    }

}
