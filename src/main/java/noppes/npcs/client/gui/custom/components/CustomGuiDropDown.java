/*
 * A dropdown selector built as a Screen, where a header button toggles a column of element buttons
 * placed in rows under it. Clicking an element stores its key as the selection, copies its message
 * onto the header and closes the list. The outer class and its two inner button classes share
 * isDown, slice and buttons: the header's press lambda and both render methods read them directly.
 * m_7856_ registers every button and sets each element's f_93624_ false, and m_6050_ moves a
 * window of elementsShowed elements and stacks them under the header.
 */
package noppes.npcs.client.gui.custom.components;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class CustomGuiDropDown extends Screen{

    /**
     * Open state, flipped by the header press and cleared by clickElement; element f_93624_ flags
     * are copied from it.
     */
    private boolean isDown;
    /**
     * Null until the first element click, then the element's raw string (its key), not its
     * translated message.
     */
    private String selected = null;
    /**
     * Size of the scroll window; when it exceeds buttons.size(), the upper bound in m_6050_ is
     * negative and every scroll returns false.
     */
    private final int elementsShowed;
    public List<DarkGuiButton> buttons = new ArrayList<>();
    private final Button button;
    /**
     * First element index in the window; m_6050_ keeps it within 0 to
     * buttons.size()-elementsShowed.
     */
    private int slice = 0;
    public CustomGuiDropDown(int pX, int pY, int pWidth, int pHeight, Component pMessage, int elementsShowed, String[] elements)
    {
        super(Component.m_237119_());
        button = new DropDownButton(pX, pY, pWidth, pHeight, pMessage, Supplier::get);
        // Counting from 1 puts element i-1 in row i, one header height per row: with pY 10 and
        // pHeight 20, the second element gets y 50.
        for(int i = 1; i < elements.length+1;i++) {
            String element = elements[i-1];
            // The key is "gui.dropdown." plus the lowercased element, with the element itself as
            // the second argument.
            buttons.add(new DarkGuiButton(element, pX, pY+(pHeight)*i, pWidth, pHeight, Component.m_264568_("gui.dropdown." + element.toLowerCase(),(element)), this::clickElement, Supplier::get));
        }
        this.elementsShowed = elementsShowed;
    }
    @Override
    public void m_7856_() {
        for(DarkGuiButton darkGuiButton : buttons)
        {
            // Elements start with f_93624_ false, so only the header acts until it is pressed.
            this.m_142416_(darkGuiButton);
            darkGuiButton.f_93624_ = false;
        }
        this.m_142416_(this.button);
    }

    public String getSelected() {
        return selected;
    }

    public boolean isDown() {
        return isDown;
    }

    /**
     * Only DarkGuiButton presses count; all elements, not just the window, get f_93624_ false
     * because isDown was just cleared.
     */
    private void clickElement(Button button){
        if(button instanceof DarkGuiButton darkGuiButton){
            isDown = false;
            selected = darkGuiButton.key;
            this.button.m_93666_(darkGuiButton.m_6035_());
            for(DarkGuiButton b : buttons)
                b.f_93624_=isDown;
        }

    }
    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        // pDelta is subtracted, so a positive delta moves toward index 0. slice is an int, so the
        // compound assignment truncates: slice 3 with pDelta 0.5 passes the check at 2.5 and
        // becomes 2, while slice 0 with 0.5 fails at -0.5.
        if(slice-pDelta >= 0 && slice-pDelta <= buttons.size()-elementsShowed) {
            slice -= pDelta;
            // Clear every element first so rows that leave the window are switched off before the
            // new window is set.
            for(DarkGuiButton darkGuiButton : buttons)
                darkGuiButton.f_93624_=false;
            for(int i = slice; i < slice + elementsShowed; i++) {
                // Row is i-slice+1 below the header: header y 10, height 20, slice 2, i 2 gives y
                // 30.
                buttons.get(i).m_253211_((i - slice + 1) * button.m_93694_() + button.m_252907_());
                // Following isDown means scrolling a closed list repositions rows without setting
                // their f_93624_ true.
                buttons.get(i).f_93624_=isDown;
            }
            return true;
        } else
            return false;
    }

    public class DarkGuiButton extends Button{
        public String key;

        protected DarkGuiButton(String key, int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress pOnPress, CreateNarration pCreateNarration) {
            super(pX, pY, pWidth, pHeight, pMessage, pOnPress, pCreateNarration);
            this.key = key;
        }

        /**
         * Left-aligned text; when wider than the box it sweeps back and forth over the overflow
         * inside m_280588_ and m_280618_. The period is max(overflow*0.5, 3) seconds, so 20 pixels
         * of overflow gives 10 s and 4 pixels gives 3 s; phase stays between 0 and 1 and is passed
         * with 0 and overflow to Mth.m_14139_.
         */
        protected static void renderScrollingStringLeft(GuiGraphics pGuiGraphics, Font pFont, Component pText, int pMinX, int pMinY, int pMaxX, int pMaxY, int pColor) {
            int textWidth = pFont.m_92852_(pText);
            int textY = (pMinY + pMaxY - 9) / 2 + 1;
            int boxWidth = pMaxX - pMinX;
            if (textWidth > boxWidth) {
                int overflow = textWidth - boxWidth;
                double seconds = Util.m_137550_() / 1000.0D;
                double period = Math.max(overflow * 0.5D, 3.0D);
                double phase = Math.sin((Math.PI / 2D) * Math.cos((Math.PI * 2D) * seconds / period)) / 2.0D + 0.5D;
                double offset = Mth.m_14139_(phase, 0.0D, overflow);
                pGuiGraphics.m_280588_(pMinX, pMinY, pMaxX, pMaxY);
                pGuiGraphics.m_280430_(pFont, pText, pMinX - (int)offset, textY, pColor);
                pGuiGraphics.m_280618_();
            } else {
                pGuiGraphics.m_280430_(pFont, pText, pMinX, textY, pColor);
            }
        }

        @Override
        protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            Minecraft minecraft = Minecraft.m_91087_();
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, this.f_93625_);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            // The texture row is fixed at 46, so element rows never change texture with state.
            pGuiGraphics.m_280027_(f_93617_, this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(), 20, 4, 200, 20, 0, 46);
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            // Text is inset 2 pixels from each side of the button.
            renderScrollingStringLeft(pGuiGraphics, minecraft.f_91062_, this.m_6035_(), this.m_252754_() + 2, this.m_252907_(), this.m_252754_() + this.m_5711_() - 2, this.m_252907_() + this.m_93694_(), 0xFFFFFF);
        }
    }

    public class DropDownButton extends Button{
        protected DropDownButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, CreateNarration pCreateNarration) {
            // The header toggles the open state and shows or hides only the current window
            // slice..slice+elementsShowed, or every element when there are fewer.
            super(pX, pY, pWidth, pHeight, pMessage, (button)->{isDown=!isDown;
                for(int i = slice; i < Math.min(slice + elementsShowed, buttons.size()); i++)
                    buttons.get(i).f_93624_=isDown;},pCreateNarration);
        }
        /**
         * Texture row is 46 when f_93623_ is false, 86 when m_198029_ is true, otherwise 66; rows
         * are 20 apart.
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

        protected void m_280372_(GuiGraphics pGuiGraphics, Font pFont, int pWidth, int pColor) {
            // With x 0, width 100, height 20 and pWidth 2, the label spans x 2 to 76.
            int i = this.m_252754_() + pWidth;
            // leave room for the arrow box on the right
            int j = this.m_252754_() + this.m_5711_() - pWidth-this.m_93694_();
            m_280138_(pGuiGraphics, pFont, this.m_6035_(), i, this.m_252907_(), j, this.m_252907_() + this.m_93694_(), pColor);
        }

        @Override
        protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            Minecraft minecraft = Minecraft.m_91087_();
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, this.f_93625_);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            // The body is one height narrower than the button and the arrow square is drawn one
            // pixel further left, so the two overlap.
            pGuiGraphics.m_280027_(f_93617_, this.m_252754_(), this.m_252907_(), this.m_5711_()-this.m_93694_(), this.m_93694_(), 20, 4, 200, 20, 0, getTextureY());
            pGuiGraphics.m_280027_(f_93617_, this.m_252754_()+this.m_5711_()-this.m_93694_()-1, this.m_252907_(), this.m_93694_(), this.m_93694_(), 20, 4, 200, 20, 0, getTextureY());
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            int i = this.getFGColor();
            // Alpha f_93625_ is scaled to 0-255 and placed in the top byte; 1.0 gives 255<<24.
            this.m_280139_(pGuiGraphics, minecraft.f_91062_,  i | Mth.m_14167_(this.f_93625_ * 255.0F) << 24);
            m_280138_(pGuiGraphics, minecraft.f_91062_, Component.m_237113_(CustomGuiDropDown.this.isDown() ? "↑":"↓"), this.m_252754_()+this.m_5711_()-this.m_93694_(), this.m_252907_(), this.m_252754_() + this.m_5711_()-1, this.m_252907_() + this.m_93694_(), 0xFFFFFF);
        }
    }
}
