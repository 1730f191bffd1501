/*
 * Builds and runs the client screen that edits an NPC's display data: the name and its colour and
 * visibility, skin, cloak, model, size, living animation and hit colour. Widget handlers write
 * straight into the NPC's own DataDisplay object. SPacketMenuSave packets go to the server from
 * save() and from a mob pick in the drop-down. Two overlay lists, one of skins and one of cloaks,
 * hide the form while open; the showSkins and showCloaks flags gate drawing, clicks and scrolling.
 * m_7856_ rebuilds every widget from the current DataDisplay and runs again after server data
 * arrives, after a sub-screen closes and after button 22.
 */
package noppes.npcs.client.gui.mainmenu;

import com.google.common.base.Suppliers;
import com.mojang.datafixers.util.Pair;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.TextAndImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.DyeColor;
import net.minecraftforge.registries.ForgeRegistries;

import noppes.npcs.CustomEntities;
import noppes.npcs.ModelData;
import noppes.npcs.client.NoppesUtil;
import noppes.npcs.client.gui.SubGuiNpcAvailability;
import noppes.npcs.client.gui.SubGuiNpcName;
import noppes.npcs.client.gui.custom.components.CustomGuiDropDownDisplay;
import noppes.npcs.client.gui.custom.components.CustomGuiScrollCloaks;
import noppes.npcs.client.gui.custom.components.CustomGuiScrollSkins;
import noppes.npcs.client.gui.model.GuiCreationEntities;
import noppes.npcs.client.gui.select.GuiTextureSelection;
import noppes.npcs.client.gui.util.GuiNPCInterface;
import noppes.npcs.constants.EnumMenuType;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.entity.EntityNPCInterface;
import noppes.npcs.entity.data.DataDisplay;
import noppes.npcs.packets.Packets;
import noppes.npcs.packets.server.SPacketMenuGet;
import noppes.npcs.packets.server.SPacketMenuSave;
import noppes.npcs.packets.server.SPacketNpRandomNameSet;
import noppes.npcs.shared.client.gui.components.GuiBasic;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.gui.components.GuiCustomScrollNop;
import noppes.npcs.shared.client.gui.components.GuiLabel;
import noppes.npcs.shared.client.gui.components.GuiTextFieldNop;
import noppes.npcs.shared.client.gui.listeners.ICustomScrollListener;
import noppes.npcs.shared.client.gui.listeners.IGuiData;
import noppes.npcs.shared.client.gui.listeners.ITextfieldListener;

/**
 * Gets text field edits through unFocused, server data through setGuiData and overlay list picks
 * through scrollClicked.
 */
@SuppressWarnings("ALL")
public class GuiNpcDisplay extends GuiNPCInterface implements ITextfieldListener, IGuiData, ICustomScrollListener {

    /**
     * Reads showSkins after the caller has already flipped it. It switches between form and skin
     * list, but leaves the skin upload button to the caller.
     */
    private void toggleSkinPicker() {
        if (showSkins) {
            setElements(false);
            scrollSkins.visible = true;
        } else {
            setElements(true);
            scrollSkins.visible = false;
        }
    }

    /**
     * The first flag controls drawing and the second controls clicking. Both are set so that
     * hidden widgets cannot be clicked through the picker overlay. The list arrows stay disabled
     * in player and link mode.
     */
    private void setElements(boolean show) {
        // The drop-down, the upload buttons and the cloak filter buttons are not touched here. The
        // drop-down is hidden instead by the showSkins/showCloaks checks in drawing, clicking and
        // scrolling.
        nameField.f_93624_ = show;
        skinField.f_93624_ = show;
        cloakField.f_93624_ = show;
        sizeField.f_93624_ = show;
        steveButton.f_93624_ = show;
        alexButton.f_93624_ = show;
        livingAnimationButton.f_93624_ = show;
        hitColorButton.f_93624_ = show;
        skinButton.f_93624_ = show;
        cloakButton.f_93624_ = show;
        showNameButton.f_93624_ = show;
        colorButton.f_93624_ = show;
        skinListButton.f_93624_ = show;
        cloakListButton.f_93624_ = show;

        nameLabel.f_93624_ = show;
        skinLabel.f_93624_ = show;
        cloakLabel.f_93624_ = show;
        modelLabel.f_93624_ = show;
        sizeLabel.f_93624_ = show;
        livingAnimationLabel.f_93624_ = show;
        hitColorLabel.f_93624_ = show;

        nameField.f_93623_ = show;
        skinField.f_93623_ = show;
        cloakField.f_93623_ = show;
        sizeField.f_93623_ = show;
        steveButton.f_93623_ = show;
        alexButton.f_93623_ = show;
        livingAnimationButton.f_93623_ = show;
        hitColorButton.f_93623_ = show;
        skinButton.f_93623_ = show;
        cloakButton.f_93623_ = show;
        showNameButton.f_93623_ = show;
        colorButton.f_93623_ = show;
        skinListButton.f_93623_ = show && !skinPlayer;
        cloakListButton.f_93623_ = show && !cloakTexture;

        nameLabel.f_93623_ = show;
        skinLabel.f_93623_ = show;
        cloakLabel.f_93623_ = show;
        modelLabel.f_93623_ = show;
        sizeLabel.f_93623_ = show;
        livingAnimationLabel.f_93623_ = show;
        hitColorLabel.f_93623_ = show;
    }

    /**
     * The cloak list opens on the All view, as if "All" were pressed, so "All" is shown but
     * disabled. The filter buttons are hidden again when the list closes.
     */
    private void toggleCloakPicker() {
        if (showCloaks) {
            setElements(false);
            scrollCloaks.visible = true;
            // Runs the All handler, so each time the list opens cloakView goes back to 0 and
            // Mojang and Lunar become clickable again.
            allButton.m_5691_();
            allButton.f_93624_ = true;
            mojangButton.f_93624_ = true;
            lunarButton.f_93624_ = true;
            noneButton.f_93624_ = true;
        } else {
            setElements(true);
            scrollCloaks.visible = false;
            // Only the drawn flags are cleared. The DisplayButton hit test also requires the drawn
            // flag, so the hidden filters cannot be clicked.
            allButton.f_93624_ = false;
            mojangButton.f_93624_ = false;
            lunarButton.f_93624_ = false;
            noneButton.f_93624_ = false;
        }
    }

    /* Elements */
    private final DataDisplay display;
    private TextAndImageButton displayTab;
    private final GuiEditNpc controller;
    /**
     * These flags mirror DataDisplay values so the button handlers can flip them and choose the
     * matching label.
     */
    private boolean livingAnimation = false;
    private boolean hitColor = false;
    /**
     * skinPlayer is true when skinType is 1. m_7856_ sets cloakTexture from cloakType == 2, and
     * the cloak button writes 2 while it is true and 0 otherwise. So, despite its name, it marks
     * link mode.
     */
    private boolean skinPlayer, cloakTexture;
    private boolean showName = true;
    /**
     * Key into COLORS, kept in 0-15 by the colour button's modulo.
     */
    private int selectedColor = 0;
    private CustomGuiDropDownDisplay dropDown;

    /* Skins */
    private boolean showSkins = false;
    private boolean showCloaks = false;

    /**
     * The NPC's display object itself is held, not a copy, so edits are seen by the NPC at once on
     * this client. The request asks the server for DISPLAY menu data.
     */
    public GuiNpcDisplay(final EntityNPCInterface npc, final GuiEditNpc controller) {
        super(npc);

        this.controller = controller;
        this.display = npc.display;

        Packets.sendServer(new SPacketMenuGet(EnumMenuType.DISPLAY));

        System.out.println(this.display.cloakType);

        this.cloakTexture = this.display.cloakType == 0;
    }

    /**
     * Maps each colour index 0-15 to a name and DyeColor's m_41071_() value. The colour button
     * cycles through the keys, and nameColor is matched against the values.
     */
    public static final Map<Integer, Pair<String, Integer>> COLORS = Map.ofEntries(
            Map.entry(0, Pair.of("white", DyeColor.WHITE.m_41071_())),
            Map.entry(1, Pair.of("light_gray", DyeColor.LIGHT_GRAY.m_41071_())),
            Map.entry(2, Pair.of("gray", DyeColor.GRAY.m_41071_())),
            Map.entry(3, Pair.of("black", DyeColor.BLACK.m_41071_())),
            Map.entry(4, Pair.of("brown", DyeColor.BROWN.m_41071_())),
            Map.entry(5, Pair.of("red", DyeColor.RED.m_41071_())),
            Map.entry(6, Pair.of("orange", DyeColor.ORANGE.m_41071_())),
            Map.entry(7, Pair.of("yellow", DyeColor.YELLOW.m_41071_())),
            Map.entry(8, Pair.of("lime", DyeColor.LIME.m_41071_())),
            Map.entry(9, Pair.of("green", DyeColor.GREEN.m_41071_())),
            Map.entry(10, Pair.of("cyan", DyeColor.CYAN.m_41071_())),
            Map.entry(11, Pair.of("light_blue", DyeColor.LIGHT_BLUE.m_41071_())),
            Map.entry(12, Pair.of("blue", DyeColor.BLUE.m_41071_())),
            Map.entry(13, Pair.of("purple", DyeColor.PURPLE.m_41071_())),
            Map.entry(14, Pair.of("magenta", DyeColor.MAGENTA.m_41071_())),
            Map.entry(15, Pair.of("pink", DyeColor.PINK.m_41071_()))
    );

    /**
     * Shared button labels, each built from a key and an English text.
     */
    public static final MutableComponent OFF = Component.m_264568_("gui.npc.display.off", "Off");
    public static final MutableComponent ON = Component.m_264568_("gui.npc.display.on", "On");
    public static final MutableComponent SHOW = Component.m_264568_("gui.npc.display.show", "Show");
    public static final MutableComponent HIDE = Component.m_264568_("gui.npc.display.hide", "Hide");
    public static final MutableComponent TEXTURE = Component.m_264568_("gui.npc.display.texture", "Texture");
    public static final MutableComponent PLAYER = Component.m_264568_("gui.npc.display.player", "Player");
    public static final MutableComponent LINK = Component.m_264568_("gui.npc.display.link", "Link");


    /* Text Fields */
    private DisplayTextField nameField;
    private DisplayTextField skinField;
    private DisplayTextField cloakField;
    private DisplayTextField sizeField;

    /**
     * Filters shown only while the cloak list is open; All, Mojang and Lunar set cloakView.
     */
    private DisplayButton noneButton;
    private DisplayButton allButton;
    private DisplayButton mojangButton;
    private DisplayButton lunarButton;

    private DisplayButton steveButton;
    private DisplayButton alexButton;
    private DisplayButton livingAnimationButton;
    private DisplayButton hitColorButton;

    private DisplayButton skinButton;
    private DisplayButton cloakButton;

    private DisplayButton showNameButton;

    // List buttons
    private DisplayButton skinListButton;
    private DisplayButton cloakListButton;

    // Upload buttons
    private DisplayButton skinUpload;
    private DisplayButton cloakUpload;

    private ColorButton colorButton;

    private CustomGuiScrollSkins scrollSkins;
    private CustomGuiScrollCloaks scrollCloaks;

    /**
     * Cloak list filter read by CustomGuiScrollCloaks through a supplier: 0 from All, 1 from
     * Mojang, 2 from Lunar.
     */
    private int cloakView = 0;

    /**
     * Text field that uses the same scaled hit box as the buttons below and can also accept a
     * decimal point.
     */
    protected static class DisplayTextField extends GuiTextFieldNop {

        GuiBasic screen = null;
        boolean floats = false;

        public DisplayTextField(int id, Screen parent, int x, int y, int width, int height, String s) {
            super(id, parent, x, y, width, height, s);
            // Only a GuiBasic parent is kept. With any other parent, the click handshake in
            // m_5716_ is skipped.
            if (parent instanceof GuiBasic basic) {
                this.screen = basic;
            }
        }

        @Override
        protected boolean charAllowed(char key, int keyCode) {
            // With setFloatOnly, '.' is allowed in addition to what the base filter accepts. Any
            // other character still goes through the base filter.
            if (key == '.' && this.floats) {
                return true;
            }
            return super.charAllowed(key, keyCode);
        }

        /**
         * Only null text falls back to "0". Any other text, including empty, goes straight to
         * Float.parseFloat, which throws NumberFormatException on text it cannot parse.
         */
        public float getFloat() {
            return Float.parseFloat(this.m_94155_() != null ? this.m_94155_() :  "0");
        }

        @Override
        public DisplayTextField setNumbersOnly() {
            return (DisplayTextField) super.setNumbersOnly();
        }

        public DisplayTextField setFloatOnly() {
            this.floats = true;
            return this;
        }

        @Override
        public void m_5716_(double x, double y) {
            // After a click, closeOnEsc is turned off and buttonPrev set. The screen's unFocused
            // reads buttonPrev to decide whether to turn closeOnEsc back on.
            super.m_5716_(x, y);
            if (this.screen != null) {
                this.screen.closeOnEsc = false;
                this.screen.buttonPrev = true;
            }
        }

        @Override
        protected boolean m_93680_(double pMouseX, double pMouseY) {
            // w is m_91268_().m_85441_() divided by 3 and then by 640. A value of 1920 gives w =
            // 1.0, and 3840 gives 2.0.
            float w = (float) Minecraft.m_91087_().m_91268_().m_85441_()/3/640;
            // The widget's box is scaled by w and shifted by 5 across and 30 down. With w = 1.0, a
            // 72x22 widget at (34, 94) answers for x 39 to 111 and y 124 to 146. Widgets not drawn
            // or not clickable never match.
            return this.f_93623_ && f_93624_ && pMouseX >= (double)this.m_252754_()*w+5 && pMouseY >= (double)this.m_252907_()*w+30 && pMouseX < this.m_252754_()*w+5 + f_93618_*w && pMouseY < this.m_252907_()*w+30 + f_93619_*w;
        }

        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            float w = (float) Minecraft.m_91087_().m_91268_().m_85441_()/3/640;
            if (this.f_93624_) {
                // The hover flag is worked out with the same scaled box as the hit test, so
                // highlight and click area agree.
                this.f_93622_ = pMouseX >= this.m_252754_() *w+5 && pMouseY >= this.m_252907_() *w+30 && pMouseX < (this.m_252754_() *w+5 + f_93618_ *w) && pMouseY < (this.m_252907_() *w+30 + f_93619_ *w);
                this.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
                this.m_257936_();
            }
        }
    }

    /**
     * Plain button with the shared scaled hit box and hover test. Most controls on this screen use
     * it.
     */
    protected static class DisplayButton extends Button {
        protected DisplayButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress pOnPress, CreateNarration pCreateNarration) {
            super(pX, pY, pWidth, pHeight, pMessage, pOnPress, pCreateNarration);
        }

        @Override
        protected boolean m_93680_(double pMouseX, double pMouseY) {
            float w = (float) Minecraft.m_91087_().m_91268_().m_85441_()/3/640;
            return this.f_93623_ && f_93624_ && pMouseX >= (double)this.m_252754_()*w+5 && pMouseY >= (double)this.m_252907_()*w+30 && pMouseX < this.m_252754_()*w+5 + f_93618_*w && pMouseY < this.m_252907_()*w+30 + f_93619_*w;
        }

        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            float w = (float) Minecraft.m_91087_().m_91268_().m_85441_()/3/640;
            if (this.f_93624_) {
                this.f_93622_ = pMouseX >= this.m_252754_() *w+5 && pMouseY >= this.m_252907_() *w+30 && pMouseX < (this.m_252754_() *w+5 + f_93618_ *w) && pMouseY < (this.m_252907_() *w+30 + f_93619_ *w);
                this.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
                this.m_257936_();
            }
        }
    }

    /**
     * Not static, so it can read the screen's selectedColor while drawing its colour swatch.
     */
    private class ColorButton extends Button {
        protected ColorButton(int pX, int pY, int pWidth, int pHeight, Component pMessage, OnPress pOnPress, CreateNarration pCreateNarration) {
            super(pX, pY, pWidth, pHeight, pMessage, pOnPress, pCreateNarration);
        }

        @Override
        protected boolean m_93680_(double pMouseX, double pMouseY) {
            float w = (float) Minecraft.m_91087_().m_91268_().m_85441_()/3/640;
            return this.f_93623_ && f_93624_ && pMouseX >= (double)this.m_252754_()*w+5 && pMouseY >= (double)this.m_252907_()*w+30 && pMouseX < this.m_252754_()*w+5 + f_93618_*w && pMouseY < this.m_252907_()*w+30 + f_93619_*w;
        }

        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            float w = (float) Minecraft.m_91087_().m_91268_().m_85441_()/3/640;
            if (this.f_93624_) {
                this.f_93622_ = pMouseX >= this.m_252754_() *w+5 && pMouseY >= this.m_252907_() *w+30 && pMouseX < (this.m_252754_() *w+5 + f_93618_ *w) && pMouseY < (this.m_252907_() *w+30 + f_93619_ *w);
                this.m_87963_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
                // The swatch is inset 14% of the size on each side. For the 24x24 button at (200,
                // -6), the fill runs from x 203 to 221 and y -3 to 15 after rounding.
                float scale = 0.14f;
                // A selectedColor with no COLORS entry falls back to 0xFFFFFF.
                pGuiGraphics.m_280509_(Math.round(m_252754_() + m_5711_() * scale), Math.round(m_252907_() + m_93694_() * scale), Math.round(m_252754_() + m_5711_() - m_5711_() * scale), Math.round(m_252907_() + m_93694_() - m_93694_() * scale), -16777216 + (GuiNpcDisplay.COLORS.get(selectedColor) != null ? GuiNpcDisplay.COLORS.get(selectedColor).getSecond() : 0xFFFFFF));
                this.m_257936_();
            }
        }
    }

    private GuiLabel nameLabel;
    private GuiLabel skinLabel;
    private GuiLabel cloakLabel;
    private GuiLabel modelLabel;
    private GuiLabel sizeLabel;
    private GuiLabel livingAnimationLabel;
    private GuiLabel hitColorLabel;

    @Override
    public void m_7856_() {
        super.m_7856_();

        this.nameLabel = new GuiLabel(0, "gui.name", -2, 0, 0xC0C0C0);
        this.addLabel(this.nameLabel);

        this.skinLabel = new GuiLabel(1, "gui.skin", -2, 36, 0xC0C0C0);
        this.addLabel(this.skinLabel);

        this.cloakLabel = new GuiLabel(2, "gui.cloak", -2, 66, 0xC0C0C0);
        this.addLabel(this.cloakLabel);

        this.modelLabel = new GuiLabel(3, "gui.model", -2, 100, 0xC0C0C0);
        this.addLabel(this.modelLabel);

        this.sizeLabel = new GuiLabel(4, "gui.size", -2, 133, 0xC0C0C0);
        this.addLabel(this.sizeLabel);

        this.livingAnimationLabel = new GuiLabel(5, "gui.living_animation", -2, 165, 0xC0C0C0);
        this.addLabel(this.livingAnimationLabel);

        this.hitColorLabel = new GuiLabel(6, "gui.hit_color", -2, 199, 0xC0C0C0);
        this.addLabel(this.hitColorLabel);

        // Field ids 0-3 are what unFocused switches on to pick the DataDisplay setter.
        this.nameField = new DisplayTextField(0, this, 36, -5, 150, 20, this.display.getName()); // name
        this.addTextField(this.nameField);

        // In player mode (skinType 1), shows the profile name; otherwise shows the skin texture.
        // Either falls back to "" when null.
        this.skinField = new DisplayTextField(1, this, 36, 28, 150, 20, this.display.skinType == 1 ? this.display.playerProfile == null ? "" : this.display.playerProfile.getName() : this.display.getSkinTexture() == null ? "" : this.display.getSkinTexture()); // skin
        this.addTextField(this.skinField);

        // In link mode (cloakType 2), shows the cloak URL; otherwise shows the cape texture, with
        // "" for null.
        this.cloakField = new DisplayTextField(2, this, 36, 61, 150, 20, this.display.cloakType == 2 ? this.display.getCloakUrl() == null ? "" : this.display.getCloakUrl() : this.display.getCapeTexture() == null ? "" : this.display.getCapeTexture()); // cloak
        this.addTextField(this.cloakField);

        this.sizeField = new DisplayTextField(3, this, 127, 128, 50, 20, String.valueOf(this.display.getSize())
        ).setNumbersOnly(); // size
        this.addTextField(this.sizeField);

        this.steveButton = new DisplayButton(34, 94, 72, 22, Component.m_264568_("gui.npc.display.steve", "Steve"), button -> {
            this.setModel("steve");
        }, Supplier::get);
        this.m_142416_(this.steveButton);

        this.alexButton = new DisplayButton(116, 94, 72, 22, Component.m_264568_("gui.npc.display.alex", "Alex"), button -> {
            this.setModel("alex");
        }, Supplier::get);
        this.m_142416_(this.alexButton);

        // Read before the toggle buttons are made, so each starts with the label that matches the
        // stored value.
        this.skinPlayer = this.display.skinType == 1;
        this.hitColor = this.display.hasHitColor();
        this.livingAnimation = this.display.getHasLivingAnimation();
        // Flips the flag, the label and DataDisplay together. Nothing reaches the server until
        // save().
        this.livingAnimationButton = new DisplayButton(125, 160, 54, 22, display.getHasLivingAnimation() ? ON : OFF, button -> {
            if (livingAnimation) {
                livingAnimation = false;
                button.m_93666_(OFF);
            } else {
                livingAnimation = true;
                button.m_93666_(ON);
            }
            display.setHasLivingAnimation(livingAnimation);
        }, Supplier::get);
        this.m_142416_(this.livingAnimationButton);

        this.hitColorButton = new DisplayButton(125, 194, 54, 22, display.hasHitColor() ? ON : OFF, button -> {
            if (hitColor) {
                hitColor = false;
                button.m_93666_(OFF);
            } else {
                hitColor = true;
                button.m_93666_(ON);
            }
            display.setHasHitColor(hitColor);
        }, Supplier::get);
        this.m_142416_(this.hitColorButton);

        // The upload button is flipped here rather than set. This keeps it in step only while its
        // visibility matches showSkins, which m_7856_ restores.
        this.skinListButton = new DisplayButton(290, 27, 24, 24, Component.m_237113_("→"), button -> {
            showSkins = !showSkins;
            toggleSkinPicker();
            this.skinUpload.f_93624_= !this.skinUpload.f_93624_;
        }, Supplier::get);
        // In player mode there is no texture to pick, so the skin list arrow starts disabled.
        this.skinListButton.f_93623_ = !this.skinPlayer;

        this.cloakListButton = new DisplayButton(290, 59, 24, 24, Component.m_237113_("→"), button -> {
            showCloaks = !showCloaks;
            toggleCloakPicker();
            this.cloakUpload.f_93624_= !this.cloakUpload.f_93624_;
        }, Supplier::get);

        this.cloakTexture = this.display.cloakType == 2;
        this.cloakListButton.f_93623_ = !this.cloakTexture;
        // Flips between texture mode (cloakType 0, list arrow enabled) and link mode (cloakType 2,
        // list arrow disabled). The label shows the mode now in force.
        this.cloakButton = new DisplayButton(200, 59, 80, 24, cloakTexture ? LINK : TEXTURE, button -> {
            if (!cloakTexture) {
                cloakTexture = true;
                this.cloakListButton.f_93623_ = false;
                button.m_93666_(LINK);
            } else {
                cloakTexture = false;
                this.cloakListButton.f_93623_ = true;
                button.m_93666_(TEXTURE);
            }
            if (!this.cloakTexture) { System.out.println("Set it to 2!"); display.cloakType = 0; } else { System.out.println("Set it to 0!"); display.cloakType = 2; }
        }, Supplier::get);
        this.m_142416_(this.cloakButton);

        this.skinButton = new DisplayButton(200, 26, 80, 24, skinPlayer ? PLAYER : TEXTURE, button -> {
            System.out.println("CLICKED 1");
            // The field is emptied first, so a value typed for one mode is not stored under the
            // other when the field later loses focus.
            this.skinField.m_94144_("");
            if (skinPlayer) {
                this.skinPlayer = false;
                this.skinListButton.f_93623_ = true;
                this.display.skinType = 0;
                button.m_93666_(TEXTURE);
            } else {
                this.skinPlayer = true;
                this.skinListButton.f_93623_ = false;
                this.display.skinType = 1;
                button.m_93666_(PLAYER);
            }
        }, Supplier::get);
        this.m_142416_(this.skinButton);

        // showName is true when getShowName() is 0. The button then reads HIDE, and a press writes
        // 1 and switches to SHOW.
        this.showName = this.display.getShowName() == 0;
        this.showNameButton = new DisplayButton(234, -6, 80, 24, display.getShowName() == 0 ? HIDE : SHOW, button -> {
            showName = !showName;
            if (showName) {
                button.m_93666_(HIDE);
            } else {
                button.m_93666_(SHOW);
            }
            display.setShowName(showName ? 0 : 1);
        }, Supplier::get);
        this.m_142416_(this.showNameButton);


        this.colorButton = new ColorButton(200, -6, 24, 24, Component.m_237119_(), button -> {
            // Steps to the next colour and wraps around: from 15, (15 + 1) % 16 gives 0, white.
            // nameColor takes the DyeColor value at once.
            selectedColor = (selectedColor + 1) % 16;
            this.display.nameColor = COLORS.get(selectedColor).getSecond();
        }, Supplier::get);
        this.m_142416_(this.colorButton);


        // Finds the first COLORS key whose value equals nameColor. A colour outside the table
        // starts the cycle at 0.
        this.selectedColor = COLORS.entrySet().stream().filter(entry -> entry.getValue().getSecond().equals(this.display.nameColor)).findFirst().orElse(Map.entry(0, new Pair<>(null, null))).getKey();
        // The drop-down gets names from keySet and icons from values of the same unchanged map, so
        // the name and icon at one position belong to one entity type.
        List<EntityType<?>> elements = ENTITIES.get().keySet().stream().toList();
        this.dropDown = new CustomGuiDropDownDisplay(200, 94, 114, 22,
                Component.m_264568_("gui.npc.display.mobs", "Mobs"),
                8,
                elements.stream().map(e -> e.m_147048_()).toList(),
                button -> {
                    // The pressed entry is matched back to its type by comparing m_147048_() with
                    // the button text. No match leaves everything unchanged.
                    EntityType<?> type = elements.stream().filter(p -> p.m_147048_().equals(button.m_6035_().getString())).findFirst().orElse(null);
                    if (type != null) {
                        ModelData playerdata = ((EntityCustomNpc) npc).modelData;
                        // Picking the custom NPC type clears the model entity, so the NPC renders
                        // as itself.
                        if (type == CustomEntities.entityCustomNpc.get()) {
                            playerdata.setEntity(null);
                        } else {
                            playerdata.setEntity(ForgeRegistries.ENTITY_TYPES.getKey(type));
                        }
                        Entity entity = playerdata.getEntity(this.npc);
                        if (entity != null) {
                            // For a living-entity renderer, the entity's texture becomes the skin
                            // unless it is the missingno placeholder. With no model entity, the
                            // default steve texture is used.
                            EntityRenderer render = f_96541_.m_91290_().m_114382_(entity);
                            if (render instanceof LivingEntityRenderer) {
                                if (!render.m_5478_(entity).toString().equals("minecraft:missingno"))
                                    npc.display.setSkinTexture(render.m_5478_(entity).toString());
                            }
                        } else npc.display.setSkinTexture("customnpcs:textures/entity/humanmale/steve.png");
                        // Both DISPLAY and MODEL are sent at once, so a mob pick takes effect
                        // without waiting for save().
                        CompoundTag model = playerdata.save();
                        Packets.sendServer(new SPacketMenuSave(EnumMenuType.DISPLAY, npc.display.save(new CompoundTag())));
                        Packets.sendServer(new SPacketMenuSave(EnumMenuType.MODEL, model));
                    }
                },
                ENTITIES.get().values().toArray(new ResourceLocation[0])
        );
        this.dropDown.m_6050_(0, 0, 0);
        this.m_142416_(this.skinListButton);
        this.m_142416_(this.cloakListButton);

        // Kept across rebuilds and only cleared, so an open skin list stays the same object after
        // m_7856_ runs again.
        if (scrollSkins == null) scrollSkins = new CustomGuiScrollSkins(this, 0, 250, 800, 248, 20);
        else this.scrollSkins.clear();

        this.scrollSkins.guiLeft = 12;
        this.scrollSkins.guiTop = 0;
        this.scrollSkins.visible = false;
        this.addScroll(this.scrollSkins);

        // The lambda reads cloakView on every call, so the filter buttons take effect without
        // rebuilding the list.
        if (scrollCloaks == null) scrollCloaks = new CustomGuiScrollCloaks(this, 1, 250, 750, 248, 20, () -> cloakView);
        else this.scrollCloaks.clear();

        this.scrollCloaks.guiLeft = 12;
        this.scrollCloaks.guiTop = 50;
        this.scrollCloaks.visible = false;
        this.addScroll(this.scrollCloaks);

        this.skinUpload = new DisplayButton(270, -2, 24, 24, Component.m_237113_("↑"), button -> {
            // Makes sure the player_skins texture folder exists, then hands its URI to the
            // platform opener. A failed create only prints the stack trace before the open is
            // still tried.
            Path path = NoppesUtil.textureFolder("player_skins");
            if (!Files.isDirectory(path)) {
                try {
                    Files.createDirectories(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Util.m_137581_().m_137648_(path.toUri());
        }, Supplier::get);
        this.cloakUpload = new DisplayButton(270, 4, 24, 24, Component.m_237113_("↑"), button -> {
            Path path = NoppesUtil.textureFolder("player_cloaks");
            if (!Files.isDirectory(path)) {
                try {
                    Files.createDirectories(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Util.m_137581_().m_137648_(path.toUri());
        }, Supplier::get);

        // Upload buttons are shown only while their list is open, matching the flags carried over
        // from before the rebuild.
        this.skinUpload.f_93624_ = showSkins;
        this.cloakUpload.f_93624_ = showCloaks;

        this.m_142416_(this.skinUpload);
        this.m_142416_(this.cloakUpload);

        this.allButton = new DisplayButton(10, 40, 60, 24, Component.m_264568_("gui.npc.display.all", "All"), button -> {
            // All, Mojang and Lunar act as a radio group: the pressed one becomes unclickable and
            // the other two clickable.
            button.f_93623_ = false;
            this.mojangButton.f_93623_ = true;
            this.lunarButton.f_93623_ = true;
            this.cloakView = 0;
        }, Supplier::get);
        this.mojangButton = new DisplayButton(80, 40, 60, 24, Component.m_264568_("gui.npc.display.mojang", "Mojang"), button -> {
            button.f_93623_ = false;
            this.allButton.f_93623_ = true;
            this.lunarButton.f_93623_ = true;
            this.cloakView = 1;
        }, Supplier::get);
        this.lunarButton = new DisplayButton(150, 40, 60, 24, Component.m_264568_("gui.npc.display.lunar", "Lunar"), button -> {
            button.f_93623_ = false;
            this.allButton.f_93623_ = true;
            this.mojangButton.f_93623_ = true;
            this.cloakView = 2;
        }, Supplier::get);
        this.noneButton = new DisplayButton(220, 40, 60, 24, Component.m_264568_("gui.npc.display.no_cloak", "No Cloak"), button -> {
            // Writes a fixed one-character texture name straight into the NPC and flags it for a
            // client update. The cloak field and cloakType are left as they are.
            this.npc.display.cloakTexture = "\u202f";
            this.npc.updateClient = true;
        }, Supplier::get);

        this.m_142416_(this.allButton);
        this.m_142416_(this.mojangButton);
        this.m_142416_(this.lunarButton);
        this.m_142416_(this.noneButton);

        // The filters start hidden and appear only when toggleCloakPicker opens the cloak list.
        this.allButton.f_93624_ = false;
        this.mojangButton.f_93624_ = false;
        this.lunarButton.f_93624_ = false;
        this.noneButton.f_93624_ = false;

        this.dropDown.m_7856_();

        // Reapplies an overlay that was open before the rebuild, since the new widgets were all
        // created visible.
        if (this.showCloaks) this.toggleCloakPicker();
        if (this.showSkins) this.toggleSkinPicker();
    }

    // Vanilla living entity types mapped to their icon textures
    public final Supplier<Map<EntityType<?>, ResourceLocation>> ENTITIES = Suppliers.memoize(() ->
            ForgeRegistries.ENTITY_TYPES.getEntries().stream().filter(entityType -> {
                boolean toReturn = false;
                try {
                    // An Entity is obtained from each registered type for the client's f_91073_. A
                    // type is kept only if that entity is a LivingEntity other than an ArmorStand
                    // and its key part checked equals "minecraft".
                    Entity e = entityType.getValue().m_20615_(Minecraft.m_91087_().f_91073_);
                    if (e != null) {
                        if (LivingEntity.class.isAssignableFrom(e.getClass()) && entityType.getKey().m_135782_().m_135827_().equals("minecraft") && !(e instanceof ArmorStand))
                            toReturn = true;
                        // Runs m_146870_ on each entity that was obtained, once the check is done.
                        e.m_146870_();
                    }
                } catch (NullPointerException ignored) {}
                return toReturn;
            }).collect(Collectors.toMap(Map.Entry::getValue, e -> new ResourceLocation("customnpcs:textures/gui/icons/" + e.getKey().m_135782_().m_135815_() + ".png")))
    );

    @Override
    public void unFocused(GuiTextFieldNop guiNpcTextField) {
        if (guiNpcTextField.id == 0) {
            if (!guiNpcTextField.isEmpty()) {
                this.display.setName(guiNpcTextField.m_94155_());
            } else guiNpcTextField.m_94144_(this.display.getName());
        } else if (guiNpcTextField.id == 1) {
            if (this.display.skinType == 1) {
                this.display.setSkinPlayer(guiNpcTextField.m_94155_());
            } else this.display.setSkinTexture(guiNpcTextField.m_94155_());
        } else if (guiNpcTextField.id == 2) {
            if (this.display.cloakType == 2) {
                this.display.setCloakUrl(guiNpcTextField.m_94155_());
            } else if (this.display.cloakType == 1) {
                this.display.setCloakPlayer(guiNpcTextField.m_94155_());
            } else this.display.setCapeTexture(guiNpcTextField.m_94155_());
        } else if (guiNpcTextField.id == 3) {
            this.display.setSize(guiNpcTextField.getInteger());
        }
        // Second half of the DisplayTextField click handshake. A field-click in progress just
        // consumes buttonPrev; otherwise closeOnEsc is turned back on.
        if (!this.buttonPrev) this.closeOnEsc = true;
        else this.buttonPrev = false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Renderables are drawn first, so the drop-down, labels, fields and overlay lists all draw
        // over them.
        for (Renderable renderable : this.f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }
        // Drop-down, labels and fields draw only while no overlay list is open.
        if (!this.showSkins && !this.showCloaks) this.dropDown.m_88315_(graphics, mouseX, mouseY, partialTicks);
        for (GuiLabel value : this.wrapper.labels.values()) {
            if (!this.showSkins && !this.showCloaks) value.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }
        for (GuiTextFieldNop textField : this.wrapper.textfields.values()) {
            if (!this.showSkins && !this.showCloaks) textField.m_88315_(graphics, mouseX, mouseY, partialTicks);
        }
        this.scrollSkins.m_88315_(graphics, mouseX, mouseY, partialTicks);
        this.scrollCloaks.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public void buttonEvent(GuiButtonNop button) {
        if (button.id == 0) {
            this.display.setShowName(button.getValue());
        }

        if (button.id == 1) {
            NoppesUtil.openGUI(this.player, new GuiCreationEntities(this.npc));
        }
        if (button.id == 2) {
        }

        if (button.id == 3) {
            this.setSubGui(new GuiTextureSelection(this.npc, this.npc.display.getSkinTexture(), 0));
        } else if (button.id == 5) {
            this.display.setHasLivingAnimation(button.getValue() == 0);
        } else if (button.id == 7) {
            this.display.setVisible(button.getValue());
        } else if (button.id == 8) {
            this.setSubGui(new GuiTextureSelection(this.npc, this.npc.display.getCapeTexture(), 1));

        }

        else if (button.id == 9) {
        }

        else if (button.id == 10) {
            this.display.setBossbar(button.getValue());
        } else if (button.id == 12) {
            this.display.setBossColor(button.getValue());

        } else if (button.id == 13) {
            this.display.setHitboxState((byte) button.getValue());
        }

        else if (button.id == 14) {
            // Asks the server for a random name with the NPC's generator id and gender. Nothing
            // changes locally here.
            Packets.sendServer(new SPacketNpRandomNameSet(this.display.getMarkovGeneratorId(), this.display.getMarkovGender()));

        } else if (button.id == 15) {
            this.setSubGui(new SubGuiNpcName(this.display));

        } else if (button.id == 16) {
            this.setSubGui(new SubGuiNpcAvailability(this.display.availability));
        }

        else if (button.id == 17) {
            this.display.setHasHitColor(!this.display.hasHitColor());
        }

        else if (button.id == 18) {
            this.display.setSkinTexture("customnpcs:textures/entity/humanmale/steve.png");
            this.display.setSkinWide(true);
        }

        else if (button.id == 19) {
            this.display.setSkinTexture("customnpcs:textures/entity/alex_skins/alex.png");
            this.display.setSkinWide(false);
        }

        else if (button.id == 20) {
            System.out.println("Damn!");
        }

        else if (button.id == 21) {
            this.setSubGui(new GuiTextureSelection(this.npc, this.npc.display.getCapeTexture(), 1));
        }

        else if (button.id == 22) {
            // Clears URL and player before taking the new cloakType from the button value. m_7856_
            // then rebuilds the cloak field and button for that type.
            this.display.setCloakUrl("");
            this.display.setCloakPlayer(null);
            this.display.cloakType = (byte) button.getValue();
            this.m_7856_();
        }
    }

    @Override
    public void subGuiClosed(Screen subgui) {
        // Rebuilds so the form shows whatever the sub-screen changed.
        this.m_7856_();
    }

    @Override
    public void save() {
        // The player profile is loaded first when skin or cloak is in player mode (type 1), so
        // save() writes it along with the rest.
        if (this.display.skinType == 1 || this.display.cloakType == 1) {
            this.display.loadProfile();
        }
        Packets.sendServer(new SPacketMenuSave(EnumMenuType.DISPLAY, display.save(new CompoundTag())));
    }

    @Override
    public void setGuiData(CompoundTag compound) {
        // The server's data replaces the local display values, and the widgets are rebuilt to show
        // them.
        this.display.readToNBT(compound);
        this.m_7856_();
    }

    private void setModel(String modelID) {
        // Only "alex" and "steve" are handled. Any other id leaves the skin and width as they are.
        if (modelID.equals("alex")) {
            this.display.setSkinTexture("customnpcs:textures/entity/alex_skins/alex.png");
            this.display.setSkinWide(false);
        } else if (modelID.equals("steve")) {
            this.display.setSkinTexture("customnpcs:textures/entity/humanmale/steve.png");
            this.display.setSkinWide(true);
        }
    }

    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        // The wrapper handles its own widgets first, then the screen's children, and the drop-down
        // only while no overlay is open. The method always returns true, whoever handled the
        // click.
        boolean result = this.wrapper.mouseClicked(pMouseX, pMouseY, pButton);
        this.click(pMouseX, pMouseY, pButton);
        if (!this.showCloaks && !this.showSkins) this.dropDown.m_6375_(pMouseX, pMouseY, pButton);
        // A click the wrapper did not take also clears buttonPrev and unfocuses every focused
        // field. Through unFocused, their text is committed and closeOnEsc turned back on.
        if (!result) {
            this.buttonPrev = false;
            for (int index = 0; index < this.wrapper.textfields.size(); index++) {
                if (this.wrapper.textfields.get(index).m_93696_()) {
                    this.wrapper.textfields.get(index).unFocused();
                }
            }
        }
        return true;
    }

    private boolean click(double pMouseX, double pMouseY, int pButton) {
        // Stops at the first child that accepts the click and focuses it. Button 0 also triggers
        // m_7897_(true). The caller ignores the result.
        for (GuiEventListener guieventlistener : this.m_6702_()) {
            if (guieventlistener.m_6375_(pMouseX, pMouseY, pButton)) {
                this.m_7522_(guieventlistener);
                if (pButton == 0) {
                    this.m_7897_(true);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pScrolled) {
        // Scrolling reaches the drop-down only while no overlay list is open. The base handling
        // runs in every case.
        if (!this.showSkins && !this.showCloaks) this.dropDown.m_6050_(pMouseX, pMouseY, pScrolled);
        return super.m_6050_(pMouseX, pMouseY, pScrolled);
    }

    @Override
    public void scrollClicked(double x, double y, int i, GuiCustomScrollNop guiCustomScroll) {
        if (this.showSkins) {
            this.display.skinType = 0;
            this.display.setSkinTexture(guiCustomScroll.getSelected());
            this.skinField.m_94144_(guiCustomScroll.getSelected());
            this.skinPlayer = false;
            this.npc.updateClient = true;
        } else if (this.showCloaks) {

            // getSelectedIndex() is a position in the list as the scroll shows it, filtered by
            // cloakView and the search, so the cloak is taken from that same list.
            List<Pair<Integer, String>> showedList = ((CustomGuiScrollCloaks) guiCustomScroll).showedList;

            // Any cloak pick switches back to texture mode, although the cloak button label is not
            // updated until the next rebuild.
            this.display.cloakType = 0;
            this.cloakTexture = false;

            Pair<Integer, String> cloak = showedList.get(guiCustomScroll.getSelectedIndex());

            // A pair whose first value is 1 is stored as a cloak ResourceLocation; any other kind
            // goes in as a cape texture name.
            if (cloak.getFirst() == 1) {
                this.display.setCloak(new ResourceLocation(cloak.getSecond()));
            } else {
                this.display.setCapeTexture(cloak.getSecond());
            }
            this.cloakField.m_94144_(cloak.getSecond());
           this.npc.updateClient = true;
        }
    }


    @Override
    public void scrollDoubleClicked(String selection, GuiCustomScrollNop guiCustomScroll) {
    }

    @Override
    public boolean isInventoryKey(int keyCode) {
        // True only when keyCode equals the code of the key bound at f_96541_.f_91066_.f_92092_.
        return f_96541_.f_91066_.f_92092_.getKey().m_84873_() == keyCode;
    }

    @Override
    public boolean m_6913_() {
        if (this.showCloaks) {
            this.showCloaks = false;
            this.toggleCloakPicker();
            // Flipped, not set, as in the list arrow handlers, so the upload button is hidden
            // together with its list.
            this.cloakUpload.f_93624_ = !this.cloakUpload.f_93624_;
            return false;
        }
        if (this.showSkins) {
            this.showSkins = false;
            this.toggleSkinPicker();
            this.skinUpload.f_93624_ = !this.skinUpload.f_93624_;
            return false;
        }
        if (this.dropDown.isDown()) {
            this.dropDown.isDown = false;
            // Hides each drop-down row as well as clearing isDown, so no row stays drawn after it
            // closes.
            this.dropDown.buttons.forEach(row -> row.f_93624_ = false);
            return false;
        }
        return closeOnEsc;
    }

}
