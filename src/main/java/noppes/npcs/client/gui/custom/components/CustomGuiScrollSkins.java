package noppes.npcs.client.gui.custom.components;

import net.minecraft.client.gui.screens.Screen;

import noppes.npcs.client.NoppesUtil;
import noppes.npcs.shared.client.gui.components.GuiCustomScrollNop;

/**
 * The skins in the player_skins folder, read again whenever the list is cleared.
 */
public class CustomGuiScrollSkins extends GuiCustomScrollNop {

    public CustomGuiScrollSkins(Screen parent, int id, int width, int height, int searchWidth, int searchHeight) {
        super(parent, id, width, height, searchWidth, searchHeight);
        this.clear();
    }

    @Override
    public void clear() {
        super.clear();
        this.setList(NoppesUtil.textures("player_skins", 1));
    }
}
