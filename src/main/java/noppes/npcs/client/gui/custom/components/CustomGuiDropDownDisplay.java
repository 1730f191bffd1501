/*
 * A dropdown selector like CustomGuiDropDown, but each element row also carries an icon and the
 * selection is reported through an update consumer. Element buttons are one header height
 * narrower, and their backgrounds are drawn that much wider. Both inner button types replace the
 * hit test and hover check with coordinates scaled by a factor w derived from the window, plus
 * fixed offsets of 5 and 30. The screen's own m_5953_ uses the same scaling, and slice, isDown and
 * buttons are shared with the inner classes as before.
 */
package noppes.npcs.client.gui.custom.components;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class CustomGuiDropDownDisplay extends Screen{

    public boolean isDown;
    private ResourceLocation[] icons;
    private String selected = null;
    private final int elementsShowed;
    public List<DarkGuiButton> buttons = new ArrayList<>();
    private final Button button;
    private int slice = 0;

    /**
     * Called from clickElement with the pressed element after the selection is stored.
     */
    private final Consumer<Button> update;

    public CustomGuiDropDownDisplay(int pX, int pY, int pWidth, int pHeight, Component pMessage, int elementsShowed, String[] elements, ResourceLocation[] icons, Consumer<Button> update)
    {
        super(Component.m_237119_());
        button = new DropDownButton(pX, pY, pWidth, pHeight, pMessage, Supplier::get);
        // Element i-1 takes icons[i], so icons needs at least elements.length+1 entries and
        // icons[0] is never read here.
        for(int i = 1; i < elements.length+1;i++) {
            String element = elements[i-1];
            // Spaces become underscores in the key: "Wandering Trader" gives
            // "gui.dropdown.wandering_trader".
            buttons.add(new DarkGuiButton(element, pX, pY+(pHeight)*i, pWidth-pHeight, pHeight, Component.m_264568_("gui.dropdown." + element.toLowerCase().replace(" ","_"),(element)), this::clickElement, Supplier::get, icons[i]));
        }
        this.update= update;
        this.elementsShowed = elementsShowed;
    }


    public CustomGuiDropDownDisplay(int pX, int pY, int pWidth, int pHeight, Component pMessage, int elementsShowed, List<String> elements, Consumer<Button> update, ResourceLocation[] icons)
    {
        super(Component.m_237119_());
        button = new DropDownButton(pX, pY, pWidth, pHeight, pMessage, Supplier::get);
        // This overload puts element i at row i+1. icons is indexed the same way as elements.
        for(int i = 0; i < elements.size();i++) {
            String element = elements.get(i);
            // icons needs at least elements.size() entries or this throws
            // ArrayIndexOutOfBoundsException.
            buttons.add(new DarkGuiButton(element, pX, pY+(pHeight)*(i+1), pWidth-pHeight, pHeight, Component.m_264568_("gui.dropdown." + element.toLowerCase().replace(" ","_"),(element)), this::clickElement, Supplier::get, icons[i]));
        }
        this.update= update;

        this.elementsShowed = elementsShowed;
    }

    @Override
    public void m_7856_() {
        for(DarkGuiButton darkGuiButton : buttons)
        {
            // Elements begin with f_93624_ false until the header is pressed.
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
     * Only DarkGuiButton presses are handled; non-element buttons leave the state untouched and
     * skip update.
     */
    private void clickElement(Button button){
        if(button instanceof DarkGuiButton darkGuiButton){
            isDown = false;
            selected = darkGuiButton.key;
            this.button.m_93666_(darkGuiButton.m_6035_());
            for(DarkGuiButton b : buttons)
                b.f_93624_=isDown;
            // Runs last so the consumer sees the new getSelected, the header message and the
            // cleared isDown.
            update.accept(button);
        }

    }
    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        // pDelta is subtracted from an int slice and the result truncates, so a positive delta
        // scrolls toward index 0. With 10 elements and elementsShowed 4, slice stays between 0 and
        // 6.
        if(slice-pDelta >= 0 && slice-pDelta <= buttons.size()-elementsShowed) {
            slice -= pDelta;
            for(DarkGuiButton darkGuiButton : buttons)
                darkGuiButton.f_93624_=false;
            for(int i = slice; i < slice + elementsShowed; i++) {
                // Row is i-slice+1 header heights below the header's y.
                buttons.get(i).m_253211_((i - slice + 1) * button.m_93694_() + button.m_252907_());
                buttons.get(i).f_93624_=isDown;
            }
            return true;
        } else
            return false;
    }

    public class DarkGuiButton extends Button{
        public String key;
        /**
         * Drawn as a square one button height wide at the row's left edge.
         */
        public ResourceLocation icon;
        protected DarkGuiButton(String key, int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress pOnPress, CreateNarration pCreateNarration, ResourceLocation icon) {
            super(pX, pY, pWidth, pHeight, pMessage, pOnPress, pCreateNarration);
            this.key = key;
            this.icon = icon;
        }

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
            // Width plus height, so the background spans the full header width although the button
            // was built narrower.
            pGuiGraphics.m_280027_(f_93617_, this.m_252754_(), this.m_252907_(), this.m_5711_()+this.m_93694_(), this.m_93694_(), 20, 4, 200, 20, 0, 46);
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            pGuiGraphics.m_280163_(icon, this.m_252754_(), this.m_252907_(), 0.0F, 0.0F, this.m_93694_(), this.m_93694_(), this.m_93694_(),this.m_93694_());
            // The message "wandering_trader" is shown as "trader". Text starts 5 pixels after an
            // f_93619_-wide icon area and runs to x plus width plus height.
            renderScrollingStringLeft(pGuiGraphics, minecraft.f_91062_, this.m_6035_().getString().equals("wandering_trader")?Component.m_237113_("trader"):this.m_6035_(), this.m_252754_() + this.f_93619_ + 5, this.m_252907_(), this.m_252754_() + this.m_5711_()+this.m_93694_(), this.m_252907_() + this.m_93694_(), 0xFFFFFF);

        }
        // Hit test with the position scaled by the window width
        @Override
        protected boolean m_93680_(double pMouseX, double pMouseY) {
            // w is the m_85441_ value divided by 3 and by 640: 1920 gives 1.0 and 3840 gives 2.0.
            // The box is x*w+5 up to x*w+5+f_93618_*w, and y*w+30 up to y*w+30+f_93619_*w, and it
            // also needs f_93623_ and f_93624_.
            float w = Minecraft.m_91087_().m_91268_().m_85441_()/3f/640f;

            return this.f_93623_ && this.f_93624_ && pMouseX >= (double) this.m_252754_()*w + 5.0D && pMouseY >= (double) this.m_252907_()*w +30.0D && pMouseX < this.m_252754_() *w+ 5.0F + this.f_93618_*w && pMouseY < this.m_252907_()*w + 30.0F + this.f_93619_*w;
        }

        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            float w = Minecraft.m_91087_().m_91268_().m_85441_()/3f/640f;
            if (this.f_93624_) {
                // f_93622_ uses the same scaled box as m_93680_ but skips the f_93623_ check, and
                // is only updated while f_93624_ is true.
                this.f_93622_ = pMouseX >= this.m_252754_()*w + 5.0F && pMouseY >= this.m_252907_()*w +30.0F && pMouseX < this.m_252754_() *w+ 5.0F + this.f_93618_*w && pMouseY < this.m_252907_()*w + 30.0F + this.f_93619_*w;
                this.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
                this.m_257936_();
            }
        }
    }
    public class DropDownButton extends Button{
        protected DropDownButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, CreateNarration pCreateNarration) {
            // Header press flips isDown and sets f_93624_ to match for the current window, capped
            // at buttons.size().
            super(pX, pY, pWidth, pHeight, pMessage, (button)->{isDown=!isDown;
                for(int i = slice; i < Math.min(slice + elementsShowed, buttons.size()); i++)
                    buttons.get(i).f_93624_=isDown;},pCreateNarration);
        }
        /**
         * Texture row is 46 when f_93623_ is false, 86 when m_198029_ is true, otherwise 66.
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
            int i = this.m_252754_() + pWidth;
            // leave room for the arrow box on the right
            int j = this.m_252754_() + this.m_5711_() - pWidth-this.m_93694_();
            // Same "wandering_trader" to "trader" substitution as the element rows.
            m_280138_(pGuiGraphics, pFont, this.m_6035_().getString().equals("wandering_trader")?Component.m_237113_("trader"):this.m_6035_(), i, this.m_252907_(), j, this.m_252907_() + this.m_93694_(), pColor);
        }
        @Override
        protected void m_87963_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            Minecraft minecraft = Minecraft.m_91087_();
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, this.f_93625_);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            // Body is one height narrower, and the arrow square starts one pixel inside it.
            pGuiGraphics.m_280027_(f_93617_, this.m_252754_(), this.m_252907_(), this.m_5711_()-this.m_93694_(), this.m_93694_(), 20, 4, 200, 20, 0, getTextureY());
            pGuiGraphics.m_280027_(f_93617_, this.m_252754_()+this.m_5711_()-this.m_93694_()-1, this.m_252907_(), this.m_93694_(), this.m_93694_(), 20, 4, 200, 20, 0, getTextureY());
            pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            int i = this.getFGColor();
            // Alpha f_93625_ goes into the top byte of the colour.
            this.m_280139_(pGuiGraphics, minecraft.f_91062_,  i | Mth.m_14167_(this.f_93625_ * 255.0F) << 24);
            m_280138_(pGuiGraphics, minecraft.f_91062_, Component.m_237113_(CustomGuiDropDownDisplay.this.isDown() ? "↑":"↓"), this.m_252754_()+this.m_5711_()-this.m_93694_(), this.m_252907_(), this.m_252754_() + this.m_5711_()-1, this.m_252907_() + this.m_93694_(), 0xFFFFFF);
        }
        // Hit test with the position scaled by the window width
        @Override
        protected boolean m_93680_(double pMouseX, double pMouseY) {
            // Same scaled box as the element buttons, using the header's own position and size.
            float w = Minecraft.m_91087_().m_91268_().m_85441_()/3f/640f;

            return this.f_93623_ && this.f_93624_ && pMouseX >= (double) this.m_252754_()*w + 5.0D && pMouseY >= (double) this.m_252907_()*w +30.0D && pMouseX < this.m_252754_() *w+ 5.0F + this.f_93618_*w && pMouseY < this.m_252907_()*w + 30.0F + this.f_93619_*w;
        }

        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            float w = Minecraft.m_91087_().m_91268_().m_85441_()/3f/640f;
            if (this.f_93624_) {
                this.f_93622_ = pMouseX >= this.m_252754_()*w + 5.0F && pMouseY >= this.m_252907_()*w +30.0F && pMouseX < this.m_252754_() *w+ 5.0F + this.f_93618_*w && pMouseY < this.m_252907_()*w + 30.0F + this.f_93619_*w;
                this.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
                this.m_257936_();
            }
        }
    }
    /**
     * The area starts 5+x*w from the header's x and spans f_96543_*w across; vertically it starts
     * 30+f_96544_*elementsShowed*w and is f_96544_*w tall.
     */
    public boolean m_5953_(double pMouseX, double pMouseY) {
        float w = Minecraft.m_91087_().m_91268_().m_85441_()/3f/640f;

        return  pMouseX >= 5.0F+this.button.m_252754_()*w  && pMouseY >= 30.0F+f_96544_*elementsShowed*w &&
                pMouseX < 5.0F+this.button.m_252754_() *w+this.f_96543_*w && pMouseY < 30.0F+f_96544_*elementsShowed*w+this.f_96544_*w;
    }
}
