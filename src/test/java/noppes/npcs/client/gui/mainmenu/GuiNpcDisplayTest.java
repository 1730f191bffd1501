/*
 * Drives GuiNpcDisplay through the stub client and checks three kinds of result: the npc's display
 * data, the packets recorded in Packets.CHANNEL.sent, and the text lines a frame draws. Each test
 * gets a fresh npc and game directory from newNpc, then calls open() before any helper that
 * touches screen. The helpers then feed clicks, typed characters and key presses. The stub
 * GuiGraphics records every drawn text as "x y text", so shows() and the position checks match
 * those strings.
 */
package noppes.npcs.client.gui.mainmenu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;

import noppes.npcs.CustomEntities;
import noppes.npcs.client.NoppesUtil;
import noppes.npcs.constants.EnumMenuType;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.packets.Packets;
import noppes.npcs.packets.server.SPacketMenuGet;
import noppes.npcs.packets.server.SPacketMenuSave;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The display screen opened as the example host opens it, driven by clicks at the window's
 * positions: a widget laid out at (x, y) answers at (x + 5, y + 30).
 */
class GuiNpcDisplayTest {
    /**
     * The default skin texture, shown in the skin field on opening and set again by the Steve
     * button.
     */
    private static final String STEVE = "customnpcs:textures/entity/humanmale/steve.png";

    /**
     * A new directory per test; newNpc points the client's f_91069_ at it, so picker and upload
     * folders are created here and not in the working directory.
     */
    @TempDir
    Path gameDir;
    /**
     * The stub's single client instance, shared by all tests; its f_91080_ holds the open screen,
     * which the closing tests check.
     */
    private final Minecraft minecraft = Minecraft.m_91087_();
    private EntityCustomNpc npc;
    private GuiNpcDisplay screen;

    @BeforeEach
    void newNpc() {
        this.minecraft.f_91069_ = this.gameDir.toFile();
        // A new npc each test keeps display changes from leaking between tests.
        this.npc = CustomEntities.entityCustomNpc.get().m_20615_(this.minecraft.f_91073_);
    }

    private void open() {
        // Clearing first makes indexes such as sent.get(1) count only packets sent since this
        // opening.
        Packets.CHANNEL.sent.clear();
        this.screen = new GuiNpcDisplay(this.npc, new GuiEditNpc(this.npc));
        // In the stub, m_91152_ stores the screen in f_91080_ and calls its m_6575_ at 960 by 540,
        // so the widgets exist once this returns.
        this.minecraft.m_91152_(this.screen);
    }

    /**
     * Draws one frame with the mouse at the given point and returns every text drawn, each as "x y
     * text".
     */
    private List<String> frame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        this.screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
        return graphics.texts;
    }

    /** A click at the layout position (x, y). */
    private void click(int x, int y) {
        // Each click draws a frame at the same point before m_6375_, which the picker tests also
        // do by hand with raw points; layout (36, -5) becomes (43, 27).
        this.frame(x + 7, y + 32);
        this.screen.m_6375_(x + 7, y + 32, 0);
    }

    private void clickAway() {
        // A point away from the widgets, so clicking there unfocuses the focused field, which is
        // when the text fields apply their value.
        this.click(700, 400);
    }

    private void type(String text) {
        // One m_5534_ call per character, in order.
        text.chars().forEach(c -> this.screen.m_5534_((char) c, 0));
    }

    private void key(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            this.screen.m_7933_(keyCode, 0, 0);
        }
    }

    private boolean shows(String text) {
        // Matches by suffix, so the check ignores where the text is drawn.
        return this.frame(0, 0).stream().anyMatch(line -> line.endsWith(" " + text));
    }

    private CompoundTag saved() {
        // A fresh save of the display, used for comparisons and for keys with no getter here, such
        // as CloakPlayer and SkinWide.
        return this.npc.display.save(new CompoundTag());
    }

    private SPacketMenuSave lastSave() {
        // The cast fails the test if the last packet sent is not a save.
        return (SPacketMenuSave) Packets.CHANNEL.sent.get(Packets.CHANNEL.sent.size() - 1);
    }

    private Path png(String folder, String file) throws IOException {
        Path path = NoppesUtil.textureFolder(folder).resolve(file);
        Files.createDirectories(path.getParent());
        // The pickers are checked only by path, so these few bytes are all the file needs.
        return Files.write(path, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
    }

    @Test
    void openingAsksForTheDisplayAndFillsEveryField() {
        this.npc.display.setName("Bob");
        this.npc.display.setSize(7);
        this.npc.display.setCloakUrl("http://cloaks.example/a.png");
        this.npc.display.cloakType = 2;
        this.npc.display.setHasHitColor(false);
        this.npc.display.setShowName(1);
        this.open();
        // Opening sends exactly one packet, the request for the DISPLAY menu, and no save.
        assertEquals(List.of(new SPacketMenuGet(EnumMenuType.DISPLAY)), Packets.CHANNEL.sent);
        List<String> frame = this.frame(0, 0);
        // Each entry is a full "x y text" line; for example "131 134 7" is the size 7 and "40 1
        // Bob" the name in its field.
        for (String text : new String[]{"-2 0 Name", "-2 199 Hit Color", "40 1 Bob", "40 34 " + STEVE, "40 67 http://cloaks.example/a.png", "131 134 7", "146 167 On", "143 201 Off", "262 2 Show", "228 67 Link", "219 34 Texture", "234 101 Mobs"}) {
            assertTrue(frame.contains(text), text);
        }
    }

    @Test
    void nameIsSetOnUnfocusAndAnEmptiedFieldIsRefilled() {
        this.open();
        this.click(36, -5);
        this.key(259, 3);
        this.type("Ann");
        this.clickAway();
        assertEquals("Ann", this.npc.display.getName());
        this.click(36, -5);
        // Three presses empty the three-letter "Ann"; unfocusing an empty field keeps the old name
        // and writes it back into the field.
        this.key(259, 3);
        this.clickAway();
        assertEquals("Ann", this.npc.display.getName());
        assertTrue(this.shows("Ann"), "the emptied field is refilled");
    }

    @Test
    void skinModeSwitchEmptiesTheFieldAndTheFieldIsAppliedByMode() {
        this.open();
        // The skin mode button turns skinType 0 into 1 and empties the field, so STEVE is no
        // longer drawn.
        this.click(200, 26);
        assertEquals(1, this.npc.display.skinType);
        assertTrue(this.shows("Player") && !this.shows(STEVE));
        this.click(36, 28);
        this.type("Notch");
        this.clickAway();
        // In player mode the field's text becomes the player profile's name.
        assertEquals("Notch", this.npc.display.playerProfile.getName());
        this.click(200, 26);
        assertEquals(0, this.npc.display.skinType);
        this.click(36, 28);
        this.type("customnpcs:textures/entity/mine.png");
        this.clickAway();
        assertEquals("customnpcs:textures/entity/mine.png", this.npc.display.getSkinTexture());
    }

    @Test
    void cloakFieldIsAppliedAsUrlPlayerOrCapeTexture() {
        this.open();
        this.click(200, 59);
        assertEquals(2, this.npc.display.cloakType);
        this.click(36, 61);
        this.type("http://a/b.png");
        this.clickAway();
        assertEquals("http://a/b.png", this.npc.display.getCloakUrl());
        this.click(200, 59);
        assertEquals(0, this.npc.display.cloakType);
        this.click(36, 61);
        this.key(259, 14);
        this.type("customnpcs:cape.png");
        this.clickAway();
        assertEquals("customnpcs:cape.png", this.npc.display.getCapeTexture());

        // The two presses above give 2 and then 0, so mode 1 is set on the npc directly and the
        // screen reopened to load it.
        this.npc.display.cloakType = 1;
        this.open();
        this.click(36, 61);
        // Nineteen presses clear "customnpcs:cape.png", the cape texture the field shows on
        // reopening.
        this.key(259, 19);
        this.type("Dinnerbone");
        this.clickAway();
        assertEquals("Dinnerbone", this.saved().m_128461_("CloakPlayer"));
    }

    @Test
    void sizeTakesOnlyDigits() {
        this.open();
        this.click(127, 128);
        this.key(259, 1);
        // The x and the dot are dropped, so "1x2." gives 12.
        this.type("1x2.");
        this.clickAway();
        assertEquals(12, this.npc.display.getSize());
    }

    @Test
    void steveAndAlexSetTextureAndArmWidth() {
        this.open();
        // The Alex button saves SkinWide false; the Steve button below saves it true.
        this.click(116, 94);
        assertEquals("customnpcs:textures/entity/alex_skins/alex.png", this.npc.display.getSkinTexture());
        assertFalse(this.saved().m_128471_("SkinWide"));
        this.click(34, 94);
        assertEquals(STEVE, this.npc.display.getSkinTexture());
        assertTrue(this.saved().m_128471_("SkinWide"));
    }

    @Test
    void togglesChangeLabelAndDisplayTogether() {
        this.open();
        this.click(125, 160);
        assertTrue(this.shows("Off"));
        assertFalse(this.npc.display.getHasLivingAnimation());
        this.click(125, 194);
        assertFalse(this.npc.display.hasHitColor());
        this.click(125, 194);
        assertTrue(this.npc.display.hasHitColor());
        this.click(234, -6);
        assertTrue(this.shows("Show"));
        assertEquals(1, this.npc.display.getShowName());
    }

    @Test
    void nameColourStepsThroughTheDyesAndWraps() {
        // 123 is not among the colours the button steps through.
        this.npc.display.nameColor = 123;
        this.open();
        this.click(200, -6);
        assertEquals(13882323, this.npc.display.nameColor, "an unknown colour starts from white");
        // One click plus fifteen more reach 16777215; two further clicks wrap past the end to
        // 8421504.
        for (int i = 0; i < 15; i++) {
            this.click(200, -6);
        }
        assertEquals(16777215, this.npc.display.nameColor);
        this.click(200, -6);
        this.click(200, -6);
        assertEquals(8421504, this.npc.display.nameColor);
    }

    @Test
    void mobsDropDownListsEveryLivingMobAndAPickSetsModelAndSkin() {
        this.open();
        // Opens the mob dropdown, whose rows are the texts drawn at x 227.
        this.click(200, 94);
        List<String> mobs = List.of("zombie", "skeleton", "creeper", "spider", "pig", "cow", "sheep", "chicken", "villager", "trader");
        Set<String> seen = new HashSet<>();
        List<String> rows = List.of();
        // Three views of eight rows, scrolled one step apart, overlap; together they must cover
        // all ten mobs.
        for (int turn = 0; turn < 3; turn++) {
            rows = this.frame(0, 0).stream().filter(line -> line.startsWith("227 ")).map(line -> line.substring(line.lastIndexOf(' ') + 1)).toList();
            assertEquals(8, rows.size());
            seen.addAll(rows);
            this.screen.m_6050_(0, 0, -1);
        }
        assertEquals(Set.copyOf(mobs), seen, "scrolled to its end, the list has shown every living mob");

        // Picks the first row of the last view shown.
        this.click(200, 116);
        // sent[0] is the request from opening, so the pick sent two saves: DISPLAY at index 1 and
        // MODEL last.
        assertEquals(2, Packets.CHANNEL.sent.size() - 1);
        SPacketMenuSave display = (SPacketMenuSave) Packets.CHANNEL.sent.get(1);
        SPacketMenuSave model = this.lastSave();
        assertEquals(EnumMenuType.DISPLAY, display.type());
        assertEquals(EnumMenuType.MODEL, model.type());
        String mob = model.data().m_128461_("EntityClass").substring("minecraft:".length());
        // The list shows "trader" for wandering_trader, so that prefix is removed before
        // comparing.
        assertEquals(rows.get(0), mob.replace("wandering_", ""));
        assertEquals("minecraft:textures/entity/" + mob + "/" + mob + ".png", this.npc.display.getSkinTexture());
        assertEquals(this.npc.display.getSkinTexture(), display.data().m_128461_("Texture"));
        assertEquals(mob, this.npc.modelData.getEntity(this.npc).m_6095_().m_147048_());
    }

    @Test
    void skinPickerShowsTheSkinFolderAndAPickSetsTheTexture() throws IOException {
        this.png("player_skins", "a.png");
        this.png("player_skins", "b.png");
        // Player mode is set first so that the click at (200, 26) switches to texture mode, where
        // the arrow at (290, 27) opens the skin list.
        this.npc.display.skinType = 1;
        this.open();
        this.click(200, 26);
        this.click(290, 27);
        // While the list is open, the form's labels are not drawn.
        assertFalse(this.shows("Name"), "the form is hidden");
        assertTrue(this.shows("customnpcs:textures/entity/player_skins/a.png"));
        // A raw screen point, not a layout position; it picks b.png, the second file.
        this.frame(20, 39);
        this.screen.m_6375_(20, 39, 0);
        assertEquals("customnpcs:textures/entity/player_skins/b.png", this.npc.display.getSkinTexture());
        assertEquals(0, this.npc.display.skinType);
        // Key 256 closes only the list; the screen stays, and the form returns showing the picked
        // texture.
        this.key(256, 1);
        assertSame(this.screen, this.minecraft.f_91080_);
        assertTrue(this.shows("Name") && this.shows("customnpcs:textures/entity/player_skins/b.png"));
    }

    @Test
    void cloakPickerFiltersSearchesAndAppliesTheCloakUnderTheMouse() throws IOException {
        for (String cloak : new String[]{"red.png", "mojang/blue.png", "mojang/red_cape.png", "lunar/red_wing.png"}) {
            this.png("player_cloaks", cloak);
        }
        this.open();
        this.click(290, 59);
        // The button at (80, 40) is the filter the later message calls Mojang; typing then
        // searches for "red".
        this.click(80, 40);
        this.type("red");
        List<String> frame = this.frame(60, 150);
        // With filter and search applied, the cell under (60, 150) draws red_cape.png at (4, 4),
        // and blue.png is gone.
        assertTrue(frame.contains("4 4 red_cape.png") && !frame.contains("4 4 blue.png"), frame.toString());
        this.screen.m_6375_(60, 150, 0);
        assertEquals("customnpcs:textures/entity/player_cloaks/mojang/red_cape.png", this.npc.display.getCapeTexture());
        // A pick also marks the npc for a client update.
        assertTrue(this.npc.updateClient);

        // After (10, 40), the cell at (140, 150) leaves the cape unchanged and the one at (220,
        // 150) picks red.png.
        this.click(10, 40);
        this.frame(140, 150);
        this.screen.m_6375_(140, 150, 0);
        assertEquals("customnpcs:textures/entity/player_cloaks/mojang/red_cape.png", this.npc.display.getCapeTexture());
        this.frame(220, 150);
        this.screen.m_6375_(220, 150, 0);
        assertEquals("customnpcs:textures/entity/player_cloaks/red.png", this.npc.display.getCapeTexture());

        this.click(220, 40);
        assertEquals("\u202f", this.npc.display.getCapeTexture());
        this.click(80, 40);
        this.key(256, 1);
        assertTrue(this.shows("Cloak") && this.shows("customnpcs:textures/entity/player_cloaks/red.png"));
        // After the cloak list closes, the first press of the cloak mode button gives 2.
        this.click(200, 59);
        assertEquals(2, this.npc.display.cloakType, "the first press after a pick switches to link mode");
        this.click(200, 59);

        this.click(290, 59);
        this.frame(220, 150);
        this.screen.m_6375_(220, 150, 0);
        // The cell at (220, 150) picks red.png again, as it did after (10, 40), so the reopened
        // list starts on that view.
        assertEquals("customnpcs:textures/entity/player_cloaks/red.png", this.npc.display.getCapeTexture(), "the list reopens on the All view");
        this.click(80, 40);
        this.frame(60, 150);
        this.screen.m_6375_(60, 150, 0);
        assertEquals("customnpcs:textures/entity/player_cloaks/mojang/red_cape.png", this.npc.display.getCapeTexture(), "Mojang can be pressed again");
    }

    @Test
    void uploadButtonsCreateTheirFoldersUnderTheGameDirectory() {
        this.open();
        this.click(290, 27);
        // (270, -2) in the skin list and (270, 4) in the cloak list each create their folder under
        // gameDir.
        this.click(270, -2);
        assertTrue(Files.isDirectory(this.gameDir.resolve(Path.of("customnpcs", "assets", "customnpcs", "textures", "entity", "player_skins"))));
        this.key(256, 1);
        this.click(290, 59);
        this.click(270, 4);
        assertTrue(Files.isDirectory(this.gameDir.resolve(Path.of("customnpcs", "assets", "customnpcs", "textures", "entity", "player_cloaks"))));
    }

    @Test
    void escapeClosesAndSavesWithTheProfileCompleted() {
        this.npc.display.setSkinPlayer("Notch");
        this.open();
        this.key(256, 1);
        assertNull(this.minecraft.f_91080_);
        assertEquals(EnumMenuType.DISPLAY, this.lastSave().type());
        // The saved SkinUUID is the id UUIDUtil.m_235879_ derives from "Notch", filled in before
        // sending.
        assertEquals(UUIDUtil.m_235879_("Notch").toString(), this.lastSave().data().m_128461_("SkinUUID"));
        // The sent data equals a fresh save, so the npc and the packet agree on every key.
        assertEquals(this.saved().toString(), this.lastSave().data().toString());
    }

    @Test
    void inventoryKeyClosesOnlyWhileNoFieldIsFocused() {
        this.open();
        this.click(36, -5);
        // With the name field focused, key 69 does not close the screen.
        this.key(69, 1);
        assertSame(this.screen, this.minecraft.f_91080_);
        this.clickAway();
        this.key(69, 1);
        assertNull(this.minecraft.f_91080_);
        assertInstanceOf(SPacketMenuSave.class, this.lastSave());
    }

    @Test
    void escapeLeavesTheScreenOpenWhileAFieldHasFocus() {
        this.open();
        this.click(36, -5);
        // Focus moves to the skin field, and escape is still blocked.
        this.click(36, 28);
        this.key(256, 1);
        assertSame(this.screen, this.minecraft.f_91080_);
        this.clickAway();
        this.key(256, 1);
        assertNull(this.minecraft.f_91080_);
    }

    @Test
    void serverDataRebuildsEveryWidgetWithAnOpenPickerStayingOpen() {
        this.open();
        this.click(290, 59);
        CompoundTag data = this.saved();
        data.m_128359_("Name", "Zed");
        data.m_128379_("LivingAnimation", false);
        // setGuiData loads the tag into the npc and rebuilds the widgets.
        this.screen.setGuiData(data);
        assertEquals("Zed", this.npc.display.getName());
        assertFalse(this.shows("Zed"), "the cloak list is still open");
        this.key(256, 1);
        assertTrue(this.shows("Zed") && this.shows("Off"));
    }

    @Test
    void serverDataUnlikeTheNpcDrivesTheTogglesAndTheListArrows() {
        this.open();
        CompoundTag data = this.saved();
        data.m_128379_("LivingAnimation", false);
        data.m_128379_("HitColor", false);
        data.m_128344_("SkinType", (byte) 1);
        data.m_128344_("CloakType", (byte) 2);
        // The tag disagrees with the npc; the toggles and arrows follow the tag.
        this.screen.setGuiData(data);
        this.click(290, 27);
        this.click(290, 59);
        // The list arrows do nothing in skin player mode and cloak link mode.
        assertTrue(this.shows("Name"), "neither list opens in player and link mode");

        this.click(125, 160);
        this.click(125, 194);
        // One click each gives true, so both toggles started from the tag's false.
        assertTrue(this.npc.display.getHasLivingAnimation() && this.npc.display.hasHitColor());
        this.click(200, 26);
        assertEquals(0, this.npc.display.skinType);
        assertTrue(this.shows("Texture"));

        this.click(290, 27);
        this.key(256, 1);
        this.click(290, 59);
        // Closing the skin list rebuilds the form with cloakType still 2, so the cloak arrow stays
        // disabled.
        assertTrue(this.shows("Name"), "closing the skin list leaves the cloak arrow disabled");
    }

    @Test
    void escapeClosesOneLayerAtATime() {
        this.open();
        this.click(290, 59);
        this.key(256, 1);
        assertTrue(this.shows("Name"));
        this.click(290, 27);
        this.key(256, 1);
        assertTrue(this.shows("Name"));
        this.click(200, 94);
        this.key(256, 1);
        assertSame(this.screen, this.minecraft.f_91080_);
        assertFalse(this.frame(0, 0).stream().anyMatch(line -> line.startsWith("227 ")), "the dropdown's rows are hidden");
        // Closing the lists and the dropdown sends no save; only the last escape closes the
        // screen.
        assertTrue(Packets.CHANNEL.sent.stream().noneMatch(SPacketMenuSave.class::isInstance));
        this.key(256, 1);
        assertNull(this.minecraft.f_91080_);
    }

    @Test
    void displayRoundTripsThroughNbt() {
        this.npc.display.setSkinPlayer("Alex");
        this.npc.display.loadProfile();
        this.npc.display.setCloakPlayer("Steve");
        this.npc.display.setBossbar(2);
        this.npc.display.setHitboxState((byte) 1);
        this.npc.display.availability = 3;
        CompoundTag first = this.saved();
        // A second npc with no level, used only to read the tag back.
        EntityCustomNpc other = CustomEntities.entityCustomNpc.get().m_20615_(null);
        other.display.readToNBT(first);
        assertEquals(first.toString(), other.display.save(new CompoundTag()).toString());
        // The profile id survives the round trip, after loadProfile has filled it in before
        // saving.
        assertEquals(this.npc.display.playerProfile.getId(), other.display.playerProfile.getId());
    }
}
