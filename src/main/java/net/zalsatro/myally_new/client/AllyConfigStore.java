/*
 * Keeps the client's ally list in a map keyed by normalized nickname and persists it as
 * pretty-printed JSON named myally_new.json in the Fabric config directory. load() rebuilds the
 * map from that file, while upsert() and remove() change the map and then immediately rewrite the
 * whole file through save(). Every method that touches the map is synchronized on the single
 * shared instance. The buildStyledName overloads turn an entry into display text, with the color
 * lightened in HIGHLIGHT mode and an optional symbol before the name.
 */
package net.zalsatro.myally_new.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.zalsatro.myally_new.Myally_new;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

@Environment(EnvType.CLIENT)
public final class AllyConfigStore {
    /**
     * With HTML escaping off, characters such as '<' or '&' in a nickname or symbol are written to
     * the file as they are, not as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Type FILE_TYPE = new TypeToken<StoredData>() {
    }.getType();
    private static final AllyConfigStore INSTANCE = new AllyConfigStore();

    private final Path configPath = FabricLoader.getInstance().getConfigDir().resolve("myally_new.json");
    /**
     * Keys come from normalizeNickname, so "Alex" and " alex " share one slot and the later put
     * replaces the earlier entry.
     */
    private final Map<String, AllyEntry> allies = new LinkedHashMap<>();

    private AllyConfigStore() {
    }

    public static AllyConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized void load() {
        // Because the map is cleared first, a missing, empty or unreadable file leaves the store
        // empty rather than keeping old entries; parsing finishes before any put, so a parse error
        // adds nothing.
        this.allies.clear();
        if (!Files.exists(this.configPath)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(this.configPath, StandardCharsets.UTF_8)) {
            StoredData data = GSON.fromJson(reader, FILE_TYPE);
            // Gson yields null for an empty document, and a file without an "allies" array leaves
            // that field null.
            if (data == null || data.allies == null) {
                return;
            }

            for (AllyEntry entry : data.allies) {
                if (entry == null || entry.nickname().isBlank()) {
                    continue;
                }

                // If two stored entries normalize to the same key, the one later in the file wins.
                this.allies.put(entry.normalizedNickname(), entry);
            }
        } catch (IOException | JsonParseException exception) {
            // Errors are logged and swallowed, so client startup continues with an empty list.
            Myally_new.LOGGER.warn("Failed to load My Ally config from {}", this.configPath, exception);
        }
    }

    public synchronized void save() {
        try {
            // The file is rewritten in full on every save, and the config directory is created
            // first in case it does not exist yet.
            Files.createDirectories(this.configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(this.configPath, StandardCharsets.UTF_8)) {
                StoredData data = new StoredData();
                // The version number is always written as 1; load() never reads it.
                data.version = 1;
                // Entries are stored in the same case-insensitive order that the screen lists them
                // in.
                data.allies = new ArrayList<>(sortedEntries());
                GSON.toJson(data, FILE_TYPE, writer);
            }
        } catch (IOException exception) {
            Myally_new.LOGGER.warn("Failed to save My Ally config to {}", this.configPath, exception);
        }
    }

    public synchronized Optional<AllyEntry> find(String nickname) {
        // The lookup normalizes its argument, so a padded, differently cased or null name reaches
        // the same key that upsert used.
        return Optional.ofNullable(this.allies.get(normalizeNickname(nickname)));
    }

    public synchronized List<AllyEntry> sortedEntries() {
        return this.allies.values().stream()
                .sorted(Comparator.comparing(AllyEntry::nickname, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    public synchronized void upsert(AllyEntry entry) {
        // This replaces any entry whose nickname differs only in case or padding, and every call
        // costs one full file write.
        this.allies.put(entry.normalizedNickname(), entry);
        save();
    }

    public synchronized boolean remove(String nickname) {
        // The file is written only when a matching entry was actually removed.
        boolean removed = this.allies.remove(normalizeNickname(nickname)) != null;
        if (removed) {
            save();
        }

        return removed;
    }

    public synchronized class_5250 buildStyledName(String nickname, boolean forceItalic) {
        AllyEntry entry = this.allies.get(normalizeNickname(nickname));
        if (entry == null) {
            // An unknown nickname comes back as plain text with no color or style.
            return class_2561.method_43470(nickname);
        }

        return buildStyledName(entry, forceItalic);
    }

    public class_5250 buildStyledName(AllyEntry entry, boolean forceItalic) {
        // A symbol "★" with nickname "Alex" renders as "★ Alex"; a blank symbol renders as just
        // "Alex".
        String renderedName = entry.symbol().isBlank() ? entry.nickname() : entry.symbol() + " " + entry.nickname();
        class_2583 style = class_2583.field_24360.method_27703(class_5251.method_27717(resolveRenderColor(entry)));
        if (forceItalic) {
            style = style.method_10978(true);
        }

        // HIGHLIGHT adds one more style flag on top of the lightened color from
        // resolveRenderColor.
        if (entry.mode() == AllyDisplayMode.HIGHLIGHT) {
            style = style.method_10982(true);
        }

        return class_2561.method_43470(renderedName).method_10862(style);
    }

    public static String normalizeNickname(String nickname) {
        // Trimming and lowercasing with Locale.ROOT keeps the keys the same whatever the default
        // locale is.
        return nickname == null ? "" : nickname.trim().toLowerCase(Locale.ROOT);
    }

    public static String formatColor(int rgb) {
        // The alpha byte is masked off, so 0xFF55FF7F formats as "#55FF7F", always as six
        // uppercase hex digits.
        return String.format(Locale.ROOT, "#%06X", rgb & 0xFFFFFF);
    }

    /**
     * The input must be exactly six hex digits, with an optional leading '#' and surrounding
     * spaces allowed: " #55ff7f " gives 0x55FF7F, while "#5F7" or eight-digit ARGB gives empty.
     */
    public static Optional<Integer> parseColor(String text) {
        if (text == null) {
            return Optional.empty();
        }

        String normalized = text.trim();
        if (normalized.startsWith("#")) {
            normalized = normalized.substring(1);
        }

        if (!normalized.matches("[0-9A-Fa-f]{6}")) {
            return Optional.empty();
        }

        try {
            return Optional.of(Integer.parseInt(normalized, 16));
        } catch (NumberFormatException ignored) {
            return Optional.empty();
        }
    }

    /**
     * HIGHLIGHT moves each channel 35% of the way toward 255 using integer division: 0x55FF7F
     * becomes red 85+170*35/100=144, green 255, blue 127+128*35/100=171, which is 0x90FFAB.
     */
    private static int resolveRenderColor(AllyEntry entry) {
        if (entry.mode() == AllyDisplayMode.SIMPLE) {
            return entry.color();
        }

        int red = (entry.color() >> 16) & 0xFF;
        int green = (entry.color() >> 8) & 0xFF;
        int blue = entry.color() & 0xFF;

        red = red + (255 - red) * 35 / 100;
        green = green + (255 - green) * 35 / 100;
        blue = blue + (255 - blue) * 35 / 100;

        return red << 16 | green << 8 | blue;
    }

    @Environment(EnvType.CLIENT)
    private static final class StoredData {
        private int version;
        private Collection<AllyEntry> allies;
    }
}
