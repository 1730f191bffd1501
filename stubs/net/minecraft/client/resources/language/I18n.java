// Stands in for the game's I18n: translations from every assets/<namespace>/lang/en_us.json on the
// classpath; a key without one stands for itself.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class I18n {
    private static final Map<String, String> LANGUAGE = load();

    /**
     * Only en_us is read, whatever language is chosen; unlike the game, a bad format throws here
     * instead of giving a "Format error" text.
     */
    public static String m_118938_(String key, Object... args) {
        String translation = LANGUAGE.get(key);
        return translation == null ? key : String.format(translation, args);
    }

    private static Map<String, String> load() {
        Map<String, String> language = new HashMap<>();
        try {
            for (URL assets : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                List<Path> files;
                try (Stream<Path> walk = Files.walk(Path.of(assets.toURI()), 3)) {
                    files = walk.filter(file -> file.endsWith("lang/en_us.json")).toList();
                }
                for (Path file : files) {
                    language.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(file), new TypeToken<Map<String, String>>() {}.getType()));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return language;
    }
}
