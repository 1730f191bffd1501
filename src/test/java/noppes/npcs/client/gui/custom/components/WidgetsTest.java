/*
 * Tests three dropdown kinds and the cloak grid through their public handlers, checking their
 * output through a GuiGraphics whose texts and entities lists hold what each frame drew. The plain
 * dropdown answers at its own coordinates, while the display and position dropdowns answer at the
 * offset the class comment names. The cloak grid tests share the static CLOAKS list, which
 * cloakGrid empties and refills, so each of them begins from the same five entries.
 */
package noppes.npcs.client.gui.custom.components;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.jupiter.api.Test;

/**
 * The dropdowns and the cloak grid, driven as a screen drives them: a frame at the mouse, then the
 * click or the wheel turn. At a 1920 wide window the scaled widgets answer at (x + 5, y + 30).
 */
class WidgetsTest {

    /**
     * A new GuiGraphics each call keeps frames apart; drawing also refreshes the widget's hover
     * state, so this doubles as the frame before a click.
     */
    private static List<String> frame(Screen widget, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        widget.m_88315_(graphics, mouseX, mouseY, 0.0F);
        return graphics.texts;
    }

    /**
     * Draws at (0, 0) and looks for a line ending with a space and then the text, so "c" matches a
     * line ending " c" but not one ending "abc".
     */
    private static boolean shows(Screen widget, String text) {
        return frame(widget, 0, 0).stream().anyMatch(line -> line.endsWith(" " + text));
    }

    @Test
    void dropDownOpensPicksAndScrollsItsRows() {
        // Three rows for five elements, so two must scroll; the header spans y 10 to 30 and each
        // row below it is 20 high.
        CustomGuiDropDown dropDown = new CustomGuiDropDown(10, 10, 100, 20, Component.m_237113_("Pick"), 3, new String[]{"a", "b", "c", "d", "e"});
        dropDown.m_7856_();
        assertTrue(dropDown.m_6375_(15, 15, 0));
        assertTrue(dropDown.isDown());
        assertTrue(shows(dropDown, "a") && shows(dropDown, "c") && !shows(dropDown, "d"));

        // Rows start at y 30, so y 55 lies in the second row, 50 to 70, which holds b.
        assertTrue(dropDown.m_6375_(15, 55, 0));
        assertEquals("b", dropDown.getSelected());
        assertFalse(dropDown.isDown());
        assertTrue(shows(dropDown, "b") && !shows(dropDown, "a"), "only the header, labelled b");

        dropDown.m_6375_(15, 15, 0);
        // Two notches down shift the rows by two, the most five elements allow with three rows, so
        // a further notch down is refused and two up return to the start.
        assertTrue(dropDown.m_6050_(0, 0, -2));
        assertEquals(List.of("c", "d", "e"), dropDown.buttons.stream().filter(row -> row.f_93624_).map(row -> row.key).toList());
        // After the shift, c at index 2 is the first shown row and takes y 30, the spot under the
        // header.
        assertEquals(30, dropDown.buttons.get(2).m_252907_(), "the first shown row sits under the header");
        assertFalse(dropDown.m_6050_(0, 0, -1), "past the last row");
        assertTrue(dropDown.m_6050_(0, 0, 2));
        assertFalse(dropDown.m_6050_(0, 0, 1), "before the first row");
    }

    @Test
    void closedDropDownsKeepTheirRowsHiddenOnAWheelTurn() {
        CustomGuiDropDown dropDown = new CustomGuiDropDown(10, 10, 100, 20, Component.m_237113_("Pick"), 3, new String[]{"a", "b", "c", "d"});
        dropDown.m_7856_();
        // A closed dropdown still reports the wheel handled, but no row may become visible from
        // it.
        assertTrue(dropDown.m_6050_(0, 0, -1));
        assertTrue(dropDown.buttons.stream().noneMatch(row -> row.f_93624_));

        // Built without m_7856_, and with an icon array one longer than the elements, as the array
        // constructor takes.
        CustomGuiDropDownDisplay display = new CustomGuiDropDownDisplay(200, 94, 114, 22, Component.m_237113_("Mobs"), 2,
                new String[]{"pig", "cow", "sheep"}, new ResourceLocation[]{null, null, null, null}, button -> {});
        assertTrue(display.m_6050_(0, 0, -1));
        assertTrue(display.buttons.stream().noneMatch(row -> row.f_93624_));

        CustomGuiDropDownPosition position = new CustomGuiDropDownPosition(0, 0, 100, 20, Component.m_237113_("Parts"), () -> 2, () -> new String[]{"a", "b", "c"});
        position.m_7856_();
        assertTrue(position.m_6050_(0, 0, -1));
        // Position rows must stay both hidden and inactive, so a hidden row cannot take a click.
        assertTrue(position.buttons.stream().noneMatch(row -> row.f_93624_ || row.f_93623_));
    }

    @Test
    void displayDropDownPicksWithScaledHitTestAndCallsUpdate() {
        List<Button> updates = new ArrayList<>();
        ResourceLocation icon = new ResourceLocation("customnpcs:textures/gui/icons/pig.png");
        // Header at (200, 94) and 22 high; with the offset it answers at (205, 124), and its rows,
        // as tall as the header, start at 146.
        CustomGuiDropDownDisplay dropDown = new CustomGuiDropDownDisplay(200, 94, 114, 22, Component.m_237113_("Mobs"), 2,
                new String[]{"pig", "cow", "sheep"}, new ResourceLocation[]{null, icon, icon, icon}, updates::add);
        dropDown.m_7856_();
        // The unscaled position falls outside the offset band.
        assertFalse(dropDown.m_6375_(200, 94, 0), "the unscaled position misses");
        assertTrue(dropDown.m_6375_(205, 124, 0));
        assertTrue(dropDown.isDown());
        // x 297 is 92 pixels into the pig row at y 148, in the icon column, which the row does not
        // cover.
        assertFalse(dropDown.m_6375_(205 + 92, 148, 0), "the icon column is not part of a row");
        // y 170 falls in the second row, 168 to 190, so cow is picked, the update callback gets
        // its row with key and icon, and the list closes with all rows hidden.
        assertTrue(dropDown.m_6375_(205, 170, 0));
        assertEquals("cow", dropDown.getSelected());
        assertEquals("cow", ((CustomGuiDropDownDisplay.DarkGuiButton) updates.get(0)).key);
        assertSame(icon, ((CustomGuiDropDownDisplay.DarkGuiButton) updates.get(0)).icon);
        assertFalse(dropDown.isDown());
        assertTrue(dropDown.buttons.stream().noneMatch(row -> row.f_93624_));
    }

    @Test
    void displayDropDownListConstructorPutsEveryElementUnderTheHeader() {
        // Here the icons line up with the elements one for one, so icons[0] belongs to the first
        // row, zero, which sits at y 20 directly under the 20-high header.
        ResourceLocation[] icons = {new ResourceLocation("a"), new ResourceLocation("b"), new ResourceLocation("c")};
        CustomGuiDropDownDisplay dropDown = new CustomGuiDropDownDisplay(0, 0, 100, 20, Component.m_237113_("Mobs"), 2,
                List.of("zero", "one", "two"), button -> {}, icons);
        assertEquals(List.of("zero", "one", "two"), dropDown.buttons.stream().map(row -> row.key).toList());
        assertEquals(20, dropDown.buttons.get(0).m_252907_());
        assertSame(icons[0], dropDown.buttons.get(0).icon);
    }

    @Test
    void displayDropDownIsMouseOverScalesItsBand() {
        CustomGuiDropDownDisplay dropDown = new CustomGuiDropDownDisplay(200, 0, 100, 20, Component.m_237113_("Mobs"), 2,
                new String[]{"pig"}, new ResourceLocation[]{null, null}, button -> {});
        // The band checked after this spans y 30 up to 90 with the offset: 70 is inside, 90 is
        // not, and x 200 misses because it lacks the offset.
        dropDown.m_6575_(Minecraft.m_91087_(), 100, 20);
        assertTrue(dropDown.m_5953_(205, 30 + 40));
        assertFalse(dropDown.m_5953_(205, 30 + 60));
        assertFalse(dropDown.m_5953_(200, 30 + 40));
    }

    @Test
    void positionDropDownRebuildsFromSuppliersAndCallsUpdate() {
        String[][] parts = {{"head", "body"}};
        List<Button> updates = new ArrayList<>();
        // The element supplier is read again when the list opens, so the array swapped in below
        // replaces head and body before the first click.
        CustomGuiDropDownPosition dropDown = new CustomGuiDropDownPosition(0, 0, 100, 20, Component.m_237113_("Parts"), () -> 2, () -> parts[0]);
        dropDown.m_7856_();
        dropDown.setUpdate(updates::add);
        parts[0] = new String[]{"left_arm", "right_arm", "left_leg"};

        // (6, 31) is one pixel inside the offset header at (5, 30).
        assertTrue(dropDown.m_6375_(6, 31, 0));
        assertEquals(List.of("left_arm", "right_arm", "left_leg"), dropDown.buttons.stream().map(row -> row.key).toList());
        // Keys are shown as readable labels, left_arm as "Left arm", and only two rows fit.
        assertTrue(shows(dropDown, "Left arm") && shows(dropDown, "Right arm") && !shows(dropDown, "Left leg"));

        // Header 30 to 50 and rows 20 high put y 71 in the second row, right_arm.
        assertTrue(dropDown.m_6375_(6, 71, 0));
        assertEquals("right_arm", dropDown.getSelected());
        assertEquals("right_arm", ((CustomGuiDropDownPosition.DarkGuiButton) updates.get(0)).key);

        dropDown.m_6375_(6, 31, 0);
        // Pressing the header of an open list clears the selection, closes it, fires the update a
        // second time and puts "Select" back in the header.
        assertTrue(dropDown.m_6375_(6, 31, 0), "the header pressed while open");
        assertNull(dropDown.getSelected());
        assertFalse(dropDown.isDown());
        assertEquals(2, updates.size());
        assertTrue(shows(dropDown, "Select"));
    }

    @Test
    void positionDropDownWheelStaysWithinTheRows() {
        CustomGuiDropDownPosition dropDown = new CustomGuiDropDownPosition(0, 0, 100, 20, Component.m_237113_("Parts"), () -> 2, () -> new String[]{"a", "b", "c"});
        dropDown.m_7856_();
        dropDown.setUpdate(button -> {});
        dropDown.m_6375_(6, 31, 0);
        // At the top a notch up is refused; one notch down shows b and c, and with three elements
        // and two rows no further notch down is allowed.
        assertFalse(dropDown.m_6050_(0, 0, 1));
        assertTrue(dropDown.m_6050_(0, 0, -1));
        assertEquals(List.of("b", "c"), dropDown.buttons.stream().filter(row -> row.f_93624_ && row.f_93623_).map(row -> row.key).toList());
        assertFalse(dropDown.m_6050_(0, 0, -1));
    }

    @Test
    void dropDownsWithFewerElementsThanRowsOpenOnEveryElement() {
        // A list with fewer elements than rows opens with its one row shown, and for the position
        // dropdown active too.
        CustomGuiDropDown plain = new CustomGuiDropDown(10, 10, 100, 20, Component.m_237113_("Pick"), 3, new String[]{"a"});
        plain.m_7856_();
        assertTrue(plain.m_6375_(15, 15, 0));
        assertTrue(plain.buttons.get(0).f_93624_);

        CustomGuiDropDownDisplay display = new CustomGuiDropDownDisplay(200, 94, 114, 22, Component.m_237113_("Mobs"), 8,
                new String[]{"pig"}, new ResourceLocation[]{null, null}, button -> {});
        display.m_7856_();
        assertTrue(display.m_6375_(205, 124, 0));
        assertTrue(display.buttons.get(0).f_93624_);

        CustomGuiDropDownPosition position = new CustomGuiDropDownPosition(0, 0, 100, 20, Component.m_237113_("Parts"), () -> 2, () -> new String[]{"head"});
        position.m_7856_();
        assertTrue(position.m_6375_(6, 31, 0));
        assertTrue(position.buttons.get(0).f_93624_ && position.buttons.get(0).f_93623_);
    }

    /**
     * The parent becomes the current screen before the grid is built; the grid is 250 wide and 750
     * high with a 20-high search band, placed at (12, 50), and its type filter comes from the view
     * counter.
     */
    private static CustomGuiScrollCloaks cloakGrid(AtomicInteger view) {
        Screen parent = new Screen(Component.m_237119_()) {};
        Minecraft.m_91087_().m_91152_(parent);
        CustomGuiScrollCloaks grid = new CustomGuiScrollCloaks(parent, 1, 250, 750, 248, 20, view::get);
        grid.guiLeft = 12;
        grid.guiTop = 50;
        // CLOAKS is static, so it is emptied before each test adds its own entries.
        CustomGuiScrollCloaks.CLOAKS.clear();
        for (String name : new String[]{"red", "blue", "green", "gold"}) {
            CustomGuiScrollCloaks.CLOAKS.add(Pair.of(0, "customnpcs:textures/entity/player_cloaks/" + name + ".png"));
        }
        // Inserting at index 1 gives the order red, red_cape, blue, green, gold, with only
        // red_cape of type 1.
        CustomGuiScrollCloaks.CLOAKS.add(1, Pair.of(1, "customnpcs:textures/entity/player_cloaks/mojang/red_cape.png"));
        return grid;
    }

    private static List<String> capes(GuiGraphics graphics) {
        // Each drawn entity is an NPC wearing one cloak, cut down to the cape's file name so the
        // order of cells can be compared.
        return graphics.entities.stream().map(entity -> ((EntityCustomNpc) entity).display.getCapeTexture()).map(cape -> cape.substring(cape.lastIndexOf('/') + 1)).toList();
    }

    @Test
    void cloakGridShowsFiltersSelectsAndScrolls() {
        AtomicInteger view = new AtomicInteger();
        CustomGuiScrollCloaks grid = cloakGrid(view);
        // Appending a copy doubles CLOAKS to ten entries, more than the nine cells that fit at
        // once.
        CustomGuiScrollCloaks.CLOAKS.addAll(List.copyOf(CustomGuiScrollCloaks.CLOAKS));
        GuiGraphics graphics = new GuiGraphics();
        // The mouse at (140, 150) is over the second cell, red_cape, which is also named in the
        // text output.
        grid.m_88315_(graphics, 140, 150, 0.0F);
        assertEquals(List.of("red.png", "red_cape.png", "blue.png", "green.png", "gold.png", "red.png", "red_cape.png", "blue.png", "green.png"), capes(graphics), "nine cells fit");
        assertTrue(graphics.texts.stream().anyMatch(line -> line.endsWith(" red_cape.png")), "the hovered cell is named");

        // The click takes the cell hovered in that frame: index 1, whose type is 1.
        assertTrue(grid.m_6375_(140, 150, 0));
        assertEquals(1, grid.getSelectedIndex());
        assertEquals(1, grid.getType());

        // One notch down moves 14 pixels as in the base list; 40 notches stop at 291, and 40 up
        // return to 0.
        assertTrue(grid.m_6050_(140, 150, -1));
        assertEquals(14, grid.scrollY);
        for (int i = 0; i < 40; i++) {
            grid.m_6050_(140, 150, -1);
        }
        assertEquals(97 * 3, grid.scrollY);
        for (int i = 0; i < 40; i++) {
            grid.m_6050_(140, 150, 1);
        }
        assertEquals(0, grid.scrollY);
        // A frame drawn away from the grid clears mouseInList, so the wheel is then refused.
        grid.m_88315_(new GuiGraphics(), 900, 500, 0.0F);
        assertFalse(grid.m_6050_(900, 500, -1), "the mouse is outside the grid");
    }

    @Test
    void cloakGridFiltersByViewAndSearchAndAnswersFromTheShownList() {
        AtomicInteger view = new AtomicInteger();
        CustomGuiScrollCloaks grid = cloakGrid(view);
        "re".chars().forEach(c -> grid.m_5534_((char) c, 0));
        GuiGraphics graphics = new GuiGraphics();
        grid.m_88315_(graphics, 60, 150, 0.0F);
        assertEquals(List.of("red.png", "red_cape.png", "green.png"), capes(graphics));

        // View 1 keeps only type-1 entries and applies on top of the search.
        view.set(1);
        graphics = new GuiGraphics();
        grid.m_88315_(graphics, 60, 150, 0.0F);
        assertEquals(List.of("red_cape.png"), capes(graphics), "the view applies with a search typed");
        // The first cell, at x 60, is picked, and getSelected returns the full path of that shown
        // entry.
        grid.m_6375_(60, 150, 0);
        assertEquals("customnpcs:textures/entity/player_cloaks/mojang/red_cape.png", grid.getSelected());
        assertEquals(1, grid.getType());

        view.set(0);
        // Two backspaces (key 259) empty the search, so view 0 shows all five again; the third
        // cell, at x 220, is blue, index 2 of the shown list, with type 0.
        grid.m_7933_(259, 0, 0);
        grid.m_7933_(259, 0, 0);
        grid.m_88315_(new GuiGraphics(), 220, 150, 0.0F);
        grid.m_6375_(220, 150, 0);
        assertEquals("customnpcs:textures/entity/player_cloaks/blue.png", grid.getSelected());
        assertEquals(0, grid.getType());
    }
}
