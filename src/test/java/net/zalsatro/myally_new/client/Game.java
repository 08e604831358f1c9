package net.zalsatro.myally_new.client;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_4185;
import net.minecraft.client.main.Main;

/** Drives the mod through the stand-in game; the allies file lies under surefire's working directory in target/. */
final class Game {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("myally_new.json");
    /** What the store held right after the mod was loaded from a file holding Zed. */
    static List<AllyEntry> loadedAtStart;

    /** Loads the mod once, as the game does, then empties the store and opens a fresh editor with Y and a tick. */
    static AllyScreen open() throws Exception {
        if (loadedAtStart == null) {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, "{\"version\":1,\"allies\":[{\"nickname\":\"Zed\",\"color\":255,\"mode\":\"HIGHLIGHT\",\"symbol\":\"+\"}]}");
            Main.loadMods();
            loadedAtStart = AllyConfigStore.getInstance().sortedEntries();
        }
        Files.deleteIfExists(FILE);
        AllyConfigStore.getInstance().load();
        Main.CLIENT.method_1507(null);
        run("press Y", "tick");
        return screen();
    }

    static String run(String... lines) throws Exception {
        String last = "";
        for (String line : lines) {
            last = Main.run(line);
        }
        return last;
    }

    static AllyScreen screen() {
        return (AllyScreen) Main.CLIENT.field_1755;
    }

    static class_4185 button(String label) {
        return Main.button(screen(), label);
    }

    static String text(String label) {
        return Main.field(screen(), label).method_1882();
    }

    static void save(String nickname, String color) throws Exception {
        run("click Clear", "type Nickname " + nickname, "type Color " + color, "click Save");
    }
}
