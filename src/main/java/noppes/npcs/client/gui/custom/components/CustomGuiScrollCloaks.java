/*
 * A three-column scrolling grid that previews player cloaks on a rendered NPC. clear loads the
 * static CLOAKS list of type and path pairs. showedList holds the entries that match both the view
 * type, where 0 means every type, and the search string. reset, drawItems and getMouseOver each
 * rebuild showedList, and refilter it whenever the search or view differs from oldSearch and
 * oldView. Each drawn cell renders an NPC from the ENTITIES cache, built on first use for its
 * CLOAKS index. m_6375_ and mouseInOption map mouse positions between window and layout scale
 * using the window size.
 */
package noppes.npcs.client.gui.custom.components;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;

import noppes.npcs.CustomEntities;
import noppes.npcs.client.NoppesUtil;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.components.GuiCustomScrollNop;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class CustomGuiScrollCloaks extends GuiCustomScrollNop {

    /**
     * Entries currently listed; selected, hover and selectedList are indices into this list, not
     * into CLOAKS.
     */
    public List<Pair<Integer, String>> showedList;
    /**
     * Together with oldView, the last filter applied; a change in either triggers refiltering.
     */
    public String oldSearch = "";
    private int oldView = 0;

    /**
     * Shared by every instance and replaced wholesale by clear; ENTITIES keys are indices into it.
     */
    public static List<Pair<Integer, String>> CLOAKS = new ArrayList<>();

    /**
     * Builds one NPC per CLOAKS index in the current client level. Type 1 paths become a
     * ResourceLocation passed to setCloak, other types pass the path string to setCapeTexture, and
     * the skin is set to steve. The builder sets no size limit, so loaded NPCs stay cached.
     */
    private LoadingCache<Integer, EntityCustomNpc> ENTITIES = CacheBuilder.newBuilder().build(new CacheLoader<Integer, EntityCustomNpc>() {
        @Override
        public EntityCustomNpc load(Integer key) throws Exception {
            EntityCustomNpc npc = CustomEntities.entityCustomNpc.get().m_20615_(Minecraft.m_91087_().f_91073_);
            npc.display.cloakType = 0;

            if (CLOAKS.get(key).getFirst() == 1)
                npc.display.setCloak(new ResourceLocation(CLOAKS.get(key).getSecond()));
            else
                npc.display.setCapeTexture(CLOAKS.get(key).getSecond());

            npc.display.setSkinPlayer("steve");
            return npc;
        }
    });

    /**
     * Type filter: 0 shows all types, and any other value shows only entries whose first component
     * equals it.
     */
    private final IntSupplier view;

    /**
     * clear runs here so CLOAKS is loaded before the first reset or draw.
     */
    public CustomGuiScrollCloaks(Screen parent, int id, int width, int height, int searchWidth, int searchHeight, IntSupplier view) {
        super(parent, id, width, height, searchWidth, searchHeight);

        this.view = view;
        this.clear();
    }

    /**
     * Reads CLOAKS again from the player_cloaks folder: type 1 under mojang/, 2 under lunar/, 0
     * elsewhere.
     */
    @Override
    public void clear() {
        CLOAKS = NoppesUtil.textures("player_cloaks", Integer.MAX_VALUE).stream()
                .map(cloak -> Pair.of(cloak.contains("/player_cloaks/mojang/") ? 1 : cloak.contains("/player_cloaks/lunar/") ? 2 : 0, cloak))
                .collect(Collectors.toList());
        super.clear();
    }

    /**
     * With an empty search, showedList starts as every cloak. It is refiltered by view and by file
     * name, the part after the last slash, only when the search or view has changed. listSize
     * follows the resulting list.
     */
    @Override
    protected void reset() {

        if (this.searchStr.equals(""))
            showedList = new ArrayList<>(CLOAKS);

        if (!oldSearch.equals(this.searchStr) || oldView != view.getAsInt()) {
            oldSearch = this.searchStr;
            oldView = view.getAsInt();

            showedList = CLOAKS.stream().filter(cloak -> view.getAsInt() == 0 || cloak.getFirst() == view.getAsInt()).filter(rl -> isSearched(rl.getSecond().substring(rl.getSecond().lastIndexOf('/') + 1))).toList();
        }

        listSize = showedList.size();
        setSize(f_96543_, f_96544_ + textFieldHeight());
    }

    @Override
    protected int getSearchY() {
        return -45;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double mouseScrolled) {
        // Handled only while the mouse is over the list. An empty list gives (0 - 1) / 3, which
        // Java integer division truncates to 0, so scrollY is held at 0.
        if (mouseScrolled != 0 && mouseInList) {
            // Moves 14 per notch, clamped to 0..97 * ((size - 1) / 3), the last row's. With 10 cloaks
            // the limit is 291, with 9 it is 194.
            scrollY += mouseScrolled > 0 ? -14 : 14;
            if (scrollY < 0) {
                scrollY = 0;
            }
            if (scrollY > 97 * ((showedList.size() - 1) / 3))
                scrollY = 97 * ((showedList.size() - 1) / 3);

            return true;
        }

        return false;
    }

    /**
     * Rebuilds showedList the same way as getMouseOver, then draws only the rows in view.
     */
    @Override
    protected void drawItems(GuiGraphics graphics) {
        float screenX = Minecraft.m_91087_().f_91080_.f_96543_;
        float screenY = Minecraft.m_91087_().f_91080_.f_96544_;

        float ratio = screenX / screenY;

        // Number of cloaks that fit on screen, rounded to whole rows of three
        int cellsShown = Math.round(1.2175f / ratio * 12 / 3) * 3;

        // Unlike reset, an empty search here already applies the view filter.
        if (this.searchStr.equals(""))
            showedList = new ArrayList<>(view.getAsInt() == 0 ? CLOAKS : CLOAKS.stream().filter(cloak -> cloak.getFirst() == view.getAsInt()).toList());

        if (!oldSearch.equals(this.searchStr) || oldView != view.getAsInt()) {
            oldSearch = this.searchStr;
            oldView = view.getAsInt();

            showedList = CLOAKS.stream().filter(cloak -> view.getAsInt() == 0 || cloak.getFirst() == view.getAsInt()).filter(rl -> isSearched(rl.getSecond().substring(rl.getSecond().lastIndexOf('/') + 1).substring(rl.getSecond().lastIndexOf('\\') + 1))).toList();
        }

        for (int i = 0; i < showedList.size(); ++i) {
            // Drawing starts at the first cell of row scrollY / 97 and covers cellsShown cells. A
            // 960x540 screen gives cellsShown 9, so scrollY 200 draws indices 6..14.
            if (i < (scrollY / 97) * 3)
                continue;

            if (i > (scrollY / 97) * 3 + cellsShown - 1)
                break;

            int row = i / 3;
            int column = i % 3;
            // With width 300, columns start at x 4, 104 and 204. Rows sit 100 apart; a cell is
            // drawn only while cellY is at least 4 and cellY + 12 is below the height.
            int cellX = 4 + column * f_96543_ / 3;
            // Rows scrolled above the top give a negative value, which is clamped to 0 and then
            // skipped by the check below; row 0 with scrollY 14 gives -10, so it is not drawn.
            int cellY = Math.max(0, 100 * row + 4 - scrollY);
            if (cellY >= 4 && cellY + 12 < f_96544_) {
                try {
                    // The model is looked up by the entry's index in CLOAKS, not in showedList, so
                    // one NPC serves each cloak across all filters. A failed load leaves the cell
                    // without a model.
                    InventoryScreen.m_280432_(graphics, cellX + f_96543_ / 6 - 5, cellY + 95, 50, new Quaternionf().rotateAxis((float) Math.PI, new Vector3f(1, 0, 0)).rotateAxis((float) Math.PI, new Vector3f(0, 1, 0)), new Quaternionf(), ENTITIES.get(CLOAKS.indexOf(showedList.get(i))));
                } catch (ExecutionException ignored) { }

                // A selected cell gets a frame of four lines and its name; a hovered cell gets
                // only the name.
                if ((multipleSelection && selectedList.contains(i))
                        || (!multipleSelection && selected == i)) {
                    graphics.m_280315_(cellX - 5, cellY - 4, cellY + 97, -1);
                    graphics.m_280315_(cellX + f_96543_ / 3 - 5, cellY - 4, cellY + 97, -1);
                    graphics.m_280656_(cellX - 5, cellX + f_96543_ / 3 - 5, cellY - 3, -1);
                    graphics.m_280656_(cellX - 5, cellX + f_96543_ / 3 - 5, cellY + 97, -1);

                    RenderSystem.enableDepthTest();
                    RenderSystem.clear(256, false);
                    RenderSystem.depthFunc(512);

                    graphics.m_280488_(f_96547_, showedList.get(i).getSecond().substring(showedList.get(i).getSecond().lastIndexOf('\\') + 1).substring(showedList.get(i).getSecond().lastIndexOf('/') + 1), cellX, cellY, 65280);

                    RenderSystem.disableDepthTest();
                } else if (i == hover) {
                    RenderSystem.enableDepthTest();
                    RenderSystem.clear(256, false);
                    RenderSystem.depthFunc(512);

                    graphics.m_280488_(f_96547_, showedList.get(i).getSecond().substring(showedList.get(i).getSecond().lastIndexOf('\\') + 1).substring(showedList.get(i).getSecond().lastIndexOf('/') + 1), cellX, cellY, 65280);

                    RenderSystem.disableDepthTest();
                }
            }
        }
    }
    /**
     * Returns the path of the selected entry, or null when selected is negative or past the end of
     * showedList.
     */
    @Override
    public String getSelected() {
        if (selected < 0 || selected >= showedList.size())
            return null;
        return showedList.get(selected).getSecond();
    }

    /**
     * Returns the showedList index under the mouse, or -1 when the point is outside the inner area
     * or no cell matches.
     */
    @Override
    protected int getMouseOver(int mouseX, int mouseY) {
        if (this.searchStr.equals(""))
            showedList = new ArrayList<>(view.getAsInt() == 0 ? CLOAKS : CLOAKS.stream().filter(cloak -> cloak.getFirst() == view.getAsInt()).toList());

        if (!oldSearch.equals(this.searchStr) || oldView != view.getAsInt()) {
            oldSearch = this.searchStr;
            oldView = view.getAsInt();

            showedList = CLOAKS.stream().filter(cloak -> view.getAsInt() == 0 || cloak.getFirst() == view.getAsInt()).filter(rl -> isSearched(rl.getSecond().substring(rl.getSecond().lastIndexOf('/') + 1))).toList();
        }

        // Only points at least 4 in from the left, right and top edges are checked.
        if (mouseX >= 4 && mouseX < f_96543_ - 4 && mouseY >= 4 && mouseY < f_96544_) {
            int displayIndex = 0;
            for (int index = 0; index < showedList.size(); ++index) {
                // displayIndex counts only entries whose full path passes isSearched, so it can
                // lag index.
                if (isSearched(showedList.get(index).getSecond())) {
                    if (mouseInOption(mouseX, mouseY, displayIndex)) {
                        return index;
                    }
                    displayIndex++;
                }
            }
        }
        return -1;
    }

    @Override
    public int getType() {
        // No range check: selected must be a valid showedList index, or get throws.
        return showedList.get(selected).getFirst();
    }

    /**
     * Undoes the scaled layout before the base class handles the press; with lx 1, a press at 105,
     * 130 reaches it as 100, 100.
     */
    @Override
    public boolean m_6375_(double pMouseX, double pMouseY, int pButton) {
        var lx = Minecraft.m_91087_().m_91268_().m_85441_() / 3.0f / 640.0f;
        return super.m_6375_((pMouseX - 5) / lx, (pMouseY - 30) / lx, pButton);
    }

    /**
     * Tests the cell's box in window coordinates, where ratioX is m_85445_ / 960 times half of
     * m_85449_. With ratioX 1 and scrollY 0, row 0 spans y 103 to 203, and the columns span x 20
     * to 100, 100 to 180 and 180 to 260.
     */
    @Override
    public boolean mouseInOption(int mouseX, int mouseY, int index) {
        float ratioX = Minecraft.m_91087_().m_91268_().m_85445_() / 960f;
        float extraScaling = (float) (Minecraft.m_91087_().m_91268_().m_85449_() / 2.0);
        ratioX *= extraScaling;

        int y1, y2, x1, x2;

        int row = index / 3;
        int column = index % 3;

        // Cell bounds of the three-column grid, scaled to the window
        y1 = Math.round((73 + 100 * row - scrollY) * ratioX + 30.0f);
        y2 = Math.round((173 + 100 * row - scrollY) * ratioX + 30.0f);

        int firstEdge = Math.round(10.0f + 90 * ratioX);
        int secondEdge = Math.round(10.0f + 170 * ratioX);
        int rightEdge = Math.round(10.0f + 250 * ratioX);
        int leftEdge = Math.round(10.0f + 10 * ratioX);

        if (column == 0) {
            x1 = leftEdge;
            x2 = firstEdge;
        } else if (column == 1) {
            x1 = firstEdge;
            x2 = secondEdge;
        } else if (column == 2) {
            x1 = secondEdge;
            x2 = rightEdge;
        } else {
            // A negative index gives a negative remainder and ends here.
            return false;
        }
        // Strict comparisons give shared edges to neither cell, so a point at exactly x 100 misses
        // both of the first two columns.
        return
                mouseX > x1
                && mouseX < x2
                && mouseY > y1
                && mouseY < y2;
    }
}
