/*
 * A searchable list of selectable text rows. setList and clear store the full list, and reset
 * refilters it into the shown list by a case-insensitive substring of the search text; typing and
 * backspace change that text and call reset again. Each drawn frame records whether the mouse is
 * inside and which shown row it is over, and the click and wheel handlers act on those recorded
 * values rather than on their own coordinates, so a frame must be drawn at the mouse first.
 * selected and hover index the shown list, not the full one.
 */
package noppes.npcs.shared.client.gui.components;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import noppes.npcs.shared.client.gui.listeners.ICustomScrollListener;

import org.apache.commons.lang3.StringUtils;

/**
 * A searchable list of rows 14 high, with the search text above them at getSearchY(). The row
 * under the mouse is found when the list is drawn, and a left click selects it and tells the
 * parent screen.
 */
public class GuiCustomScrollNop extends Screen {
    private static final int ROW_HEIGHT = 14;

    public int id;
    public int guiLeft = 0;
    public int guiTop = 0;
    public boolean visible = true;
    public String searchStr = "";
    /**
     * Number of shown entries, set from shownList by each reset.
     */
    public int listSize = 0;
    /**
     * Pixels the rows are shifted upward; the wheel keeps it from 0 to listSize * 14 minus the row
     * area height, or at 0 when all rows fit.
     */
    public int scrollY = 0;
    /**
     * Index into the shown list, -1 for none.
     */
    public int selected = -1;
    /**
     * Shown row under the mouse in the last drawn frame, -1 for none.
     */
    public int hover = -1;
    /**
     * Set by each visible frame; the wheel handler does nothing while it is false.
     */
    public boolean mouseInList = false;
    public boolean multipleSelection = false;
    public Set<Integer> selectedList = new HashSet<>();
    private final Screen parent;
    /**
     * Height kept above the rows for the search text; setSize subtracts it from the height given.
     */
    private final int searchHeight;
    /**
     * The list as given to setList, kept as the same object; shownList holds the filtered entries.
     */
    private List<String> list = new ArrayList<>();
    private List<String> shownList = new ArrayList<>();

    public GuiCustomScrollNop(Screen parent, int id, int width, int height, int searchWidth, int searchHeight) {
        super(Component.m_237119_());
        this.parent = parent;
        this.id = id;
        this.searchHeight = searchHeight;
        // The client's font is stored in the inherited field that the draw calls use.
        this.f_96547_ = Minecraft.m_91087_().f_91062_;
        this.setSize(width, height);
    }

    /**
     * The height includes the search field.
     */
    public void setSize(int width, int height) {
        // Only the row area is kept as the height: 100 with a search height of 20 leaves 80 pixels
        // of rows, and the hit test adds the 20 back.
        this.f_96543_ = width;
        this.f_96544_ = height - this.textFieldHeight();
    }

    /**
     * Overridable; rowY, both hit tests and setSize all take the search height from here.
     */
    protected int textFieldHeight() {
        return this.searchHeight;
    }

    /**
     * Offset of the search text below guiTop; the text itself is drawn 6 pixels lower still.
     */
    protected int getSearchY() {
        return 0;
    }

    /**
     * Keeps the caller's list and refilters it with the current search; selected and scrollY stay
     * as they were.
     */
    public void setList(List<String> list) {
        this.list = list;
        this.reset();
    }

    /**
     * Resets selection and scroll but keeps the search text, so the next list set is filtered by
     * it.
     */
    public void clear() {
        this.list = new ArrayList<>();
        this.selected = -1;
        this.scrollY = 0;
        this.reset();
    }

    protected void reset() {
        // selected and hover are not adjusted here, so after the search changes a kept index may
        // name another entry or lie past the end, where getSelected returns null.
        this.shownList = this.list.stream().filter(this::isSearched).toList();
        this.listSize = this.shownList.size();
    }

    public boolean isSearched(String text) {
        // An empty search matches every entry; "re" matches both "red.png" and "green.png", and
        // "RE" matches them too.
        return text.toLowerCase().contains(this.searchStr.toLowerCase());
    }

    public String getSelected() {
        // Gives null for -1 and for any index the shown list has shrunk below.
        return this.selected >= 0 && this.selected < this.shownList.size() ? this.shownList.get(this.selected) : null;
    }

    public int getSelectedIndex() {
        return this.selected;
    }

    /**
     * The base list reports 0 for every entry; the cloak grid in the tests gives 1 for some.
     */
    public int getType() {
        return 0;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // Covers the search band and the rows together: with guiTop 50, search height 20 and 80
        // pixels of rows, y from 50 to 149 counts and 150 does not.
        return mouseX >= this.guiLeft && mouseX < this.guiLeft + this.f_96543_ && mouseY >= this.guiTop && mouseY < this.guiTop + this.textFieldHeight() + this.f_96544_;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A hidden list leaves hover and mouseInList as the last visible frame set them.
        if (!this.visible) {
            return;
        }
        // mouseInList has to be set before getMouseOver, which returns -1 while it is false.
        this.mouseInList = this.m_5953_(mouseX, mouseY);
        this.hover = this.getMouseOver(mouseX, mouseY);
        graphics.m_280488_(this.f_96547_, this.searchStr, this.guiLeft + 4, this.guiTop + this.getSearchY() + 6, 14737632);
        this.drawItems(graphics);
    }

    /**
     * Top edge of a shown row on screen: with guiTop 50, search height 20 and scrollY 14, row 2
     * starts at 50 + 20 + 28 - 14 = 84.
     */
    private int rowY(int index) {
        return this.guiTop + this.textFieldHeight() + index * ROW_HEIGHT - this.scrollY;
    }

    protected void drawItems(GuiGraphics graphics) {
        for (int i = 0; i < this.listSize; i++) {
            int y = this.rowY(i);
            // Only rows lying wholly in the row area are drawn; a row cut by either edge is
            // skipped, not clipped.
            if (y >= this.guiTop + this.textFieldHeight() && y + ROW_HEIGHT <= this.guiTop + this.textFieldHeight() + this.f_96544_) {
                // The selected colour wins over the hover colour when a row is both.
                graphics.m_280488_(this.f_96547_, this.shownList.get(i), this.guiLeft + 4, y + 3, i == this.selected ? 65280 : i == this.hover ? 16776960 : 16777215);
            }
        }
    }

    protected int getMouseOver(int mouseX, int mouseY) {
        // The search band gives -1 even with the mouse inside the widget; otherwise the first row
        // whose band holds the mouse wins.
        if (this.mouseInList && mouseY >= this.guiTop + this.textFieldHeight()) {
            for (int i = 0; i < this.listSize; i++) {
                if (this.mouseInOption(mouseX, mouseY, i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean mouseInOption(int mouseX, int mouseY, int index) {
        return mouseX >= this.guiLeft && mouseX < this.guiLeft + this.f_96543_ && mouseY >= this.rowY(index) && mouseY < this.rowY(index) + ROW_HEIGHT;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The coordinates are not used; only a left press (button 0) with a row hovered in the
        // last frame selects, and any other press is returned as unhandled.
        if (button != 0 || this.hover < 0) {
            return false;
        }
        this.selected = this.hover;
        // The parent hears of it after selected changes, so it can read getSelected; a parent that
        // is not an ICustomScrollListener is not told.
        if (this.parent instanceof ICustomScrollListener listener) {
            listener.scrollClicked(mouseX, mouseY, button, this);
        }
        return true;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!this.mouseInList) {
            return false;
        }
        // The delta is cut to an int before the multiply, so a turn under one notch moves nothing,
        // and one notch down (delta -1) adds 14. Ten rows in an 80-pixel area cap scrollY at 140 -
        // 80 = 60. True is returned even when the value does not change.
        this.scrollY = Math.max(0, Math.min(this.scrollY - (int) delta * ROW_HEIGHT, this.listSize * ROW_HEIGHT - this.f_96544_));
        return true;
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        // Every character is appended and the list refiltered; the event always counts as handled.
        return this.search(this.searchStr + character);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only key 259, GLFW's backspace, is handled; chop removes the last character and leaves
        // an empty search empty, which still counts as handled.
        return keyCode == 259 && this.search(StringUtils.chop(this.searchStr));
    }

    private boolean search(String text) {
        // Neither selected nor scrollY changes with the search.
        this.searchStr = text;
        this.reset();
        return true;
    }
}
