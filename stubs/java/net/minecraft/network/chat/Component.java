// Stand-in of Minecraft's Component: literal or translated text.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final String text;
    private final Object[] args;
    static {
        loadLanguage("minecraft");
    }
    private Component(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }
    /** Adds a namespace's assets/NAMESPACE/lang/en_us.json, as the game does for each mod. */
    public static void loadLanguage(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public static Component literal(String text) { return new Component(null, text, new Object[0]); }
    public static Component empty() { return literal(""); }
    public static Component translatable(String key, Object... args) { return new Component(key, key, args); }
    public static Component translatableWithFallback(String key, String fallback) {
        return new Component(key, fallback, new Object[0]);
    }
    public String getString() {
        String template = key == null ? text : LANGUAGE.getOrDefault(key, text);
        Object[] values = new Object[args.length];
        for (int index = 0; index < args.length; index++) {
            values[index] = args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]);
        }
        // Uses String.format; the game fills only %s and numbered %1$s slots and shows the raw
        // text if another specifier appears.
        return args.length == 0 ? template : String.format(template, values);
    }
}
