package noppes.npcs.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class NoppesUtil {

    public static void openGUI(Player player, Screen gui) {
        Minecraft.m_91087_().m_91152_(gui);
    }

    /**
     * The folder under the game directory that holds the player textures of one kind, such as
     * player_skins or player_cloaks.
     */
    public static Path textureFolder(String folder) {
        // For example, player_skins resolves to
        // customnpcs/assets/customnpcs/textures/entity/player_skins inside the game directory.
        return Minecraft.m_91087_().f_91069_.toPath().resolve(Path.of("customnpcs", "assets", "customnpcs", "textures", "entity", folder));
    }

    /**
     * The texture names of the PNG files in that folder, maxDepth levels deep, in order; none when
     * the folder is missing.
     */
    public static List<String> textures(String folder, int maxDepth) {
        Path root = textureFolder(folder);
        if (!Files.isDirectory(root)) {
            return List.of();
        }
        // The walk holds directory handles, so the stream is closed here. A maxDepth of 1 lists
        // only the folder's own entries.
        try (Stream<Path> files = Files.walk(root, maxDepth)) {
            // Separators become '/' on every system. With a deeper maxDepth, a\b.png under
            // player_skins gives customnpcs:textures/entity/player_skins/a/b.png.
            return files.filter(file -> Files.isRegularFile(file) && file.toString().endsWith(".png"))
                    .map(file -> "customnpcs:textures/entity/" + folder + "/" + root.relativize(file).toString().replace(File.separatorChar, '/'))
                    .sorted().toList();
        } catch (IOException e) {
            // A folder that can't be read fails the caller instead of giving a partial list.
            throw new UncheckedIOException(e);
        }
    }
}
