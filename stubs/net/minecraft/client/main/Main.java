// Stands in for the game's start, as the example host: it opens the NPC display screen for a new
// NPC and hands the open screen each line of standard input as the game would:
//   click X Y          the mouse to X,Y, one frame drawn there, then a left click
//   scroll X Y AMOUNT  the mouse to X,Y, one frame drawn there, then a wheel turn
//   type TEXT          the characters typed
//   key CODE           a key pressed (256 Esc, 259 Backspace, 69 E)
//   render             one frame, and the text it drew printed as "x y text"
// It stops at the end of input or when the screen closes. --gameDir DIR sets the game directory.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;

import noppes.npcs.CustomEntities;
import noppes.npcs.client.gui.mainmenu.GuiEditNpc;
import noppes.npcs.client.gui.mainmenu.GuiNpcDisplay;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.listeners.IGuiData;

public class Main {

    public static void main(String[] args) throws IOException {
        Minecraft minecraft = Minecraft.m_91087_();
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                minecraft.f_91069_ = new File(args[i + 1]);
            }
        }
        EntityCustomNpc npc = CustomEntities.entityCustomNpc.get().m_20615_(minecraft.f_91073_);
        minecraft.m_91152_(new GuiNpcDisplay(npc, new GuiEditNpc(npc)));
        // The server answers the screen's request with the NPC's display.
        ((IGuiData) minecraft.f_91080_).setGuiData(npc.display.save(new CompoundTag()));

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        int mouseX = 0;
        int mouseY = 0;
        String line;
        while (minecraft.f_91080_ != null && (line = input.readLine()) != null) {
            Screen screen = minecraft.f_91080_;
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "click", "scroll" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    // The game draws frames continuously; here one is drawn only before a click or
                    // scroll, so the widgets' hover state follows the new mouse position.
                    screen.m_88315_(new GuiGraphics(), mouseX, mouseY, 0.0F);
                    if (words[0].equals("click")) {
                        screen.m_6375_(mouseX, mouseY, 0);
                    } else {
                        screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
                    }
                }
                case "type" -> line.replaceFirst("^\\s*type ?", "").chars().forEach(c -> screen.m_5534_((char) c, 0));
                case "key" -> screen.m_7933_(Integer.parseInt(words[1]), 0, 0);
                case "render" -> {
                    GuiGraphics graphics = new GuiGraphics();
                    screen.m_88315_(graphics, mouseX, mouseY, 0.0F);
                    graphics.texts.forEach(System.out::println);
                }
                default -> System.out.println("unknown event: " + line);
            }
        }
    }
}
