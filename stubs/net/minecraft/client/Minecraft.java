// Stands in for the game's Minecraft client: one instance holding the open screen, the window, the
// font, the game directory and the options; setting a screen initialises it at the gui-scaled size.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public File f_91069_ = new File(".");
    public final Options f_91066_ = new Options();
    public Player f_91074_;
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return this.window;
    }

    public EntityRenderDispatcher m_91290_() {
        return this.entityRenderDispatcher;
    }

    public void m_91152_(Screen screen) {
        // Null stays null with no level, unlike the game; old screens get no removed() call.
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, this.window.m_85445_(), this.window.m_85446_());
        }
    }
}
