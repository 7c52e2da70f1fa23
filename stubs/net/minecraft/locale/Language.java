// Stand-in for Minecraft's Language (host, not shipped here): English names from each namespace's assets/<ns>/lang/en_us.json.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
    private Language() {}

    private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

    /** The English text of a key such as "item.modid.omega_core", or the key itself when no file names it. */
    public static String get(String key) {
        String[] parts = key.split("\\.");
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        return BY_NAMESPACE.computeIfAbsent(namespace, Language::load).getOrDefault(key, key);
    }

    private static Map<String, String> load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return Map.of();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
