// Stand-in for the game: loads the mods like the Fabric loader, runs their @Inject handlers like Mixin, and takes a player's commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_355;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_640;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Main {
    /** Translations of the game and of each loaded mod. */
    public static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.done", "Done"));
    public static final class_310 CLIENT = new class_310();
    private static final List<JsonObject> MODS = new ArrayList<>();
    /** Each mixin class with the targets its @Mixin names. */
    private static final Map<Class<?>, List<?>> MIXINS = new LinkedHashMap<>();

    /**
     * Unlike the game's entry point, which starts the client from its arguments, this reads
     * commands from standard input and echoes each one with its output until the input ends.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim() + System.lineSeparator() + run(line.trim()));
            }
        }
    }

    /** Reads each fabric.mod.json on the class path, its language and the client mixins of its configs, then runs the main and client entrypoints. */
    public static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url);
            MODS.add(mod);
            URL language = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (language != null) {
                read(language).entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
            for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                JsonObject config = read(loader.getResource(configName.getAsString()));
                // Only each mixin config's client list is read, whereas Fabric also applies the
                // common mixins list.
                for (JsonElement name : config.getAsJsonArray("client")) {
                    Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                    MIXINS.put(mixin, mixinTargets(mixin));
                }
            }
        }
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    /** A new instance of each entrypoint of that kind, over all loaded mods. */
    public static List<Object> entrypoints(String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        for (JsonObject mod : MODS) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Entrypoints must be plain class names here, whereas Fabric also accepts objects
            // naming an adapter and a value; each call creates fresh instances.
            for (JsonElement name : entrypoints.has(kind) ? entrypoints.getAsJsonArray(kind) : List.<JsonElement>of()) {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    /**
     * Called after the game ran a target method: runs each TAIL or RETURN @Inject handler for it with the call's arguments
     * and a callback info, and gives back the return value the handlers leave.
     */
    public static Object inject(Class<?> target, String method, Object returned, Object... args) throws ReflectiveOperationException {
        // Unlike Mixin, which weaves handlers into the target's bytecode, this calls each matching
        // handler after the target has run, on a new instance of the mixin class; handlers at any
        // other point, such as HEAD, never run.
        for (Map.Entry<Class<?>, List<?>> mixin : MIXINS.entrySet()) {
            if (!mixin.getValue().contains(Type.getType(target))) {
                continue;
            }
            for (Method handler : mixin.getKey().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null || !Arrays.asList(inject.method()).contains(method)
                        || !Arrays.stream(inject.at()).map(At::value).allMatch(at -> at.equals("TAIL") || at.equals("RETURN"))) {
                    continue;
                }
                Class<?>[] types = handler.getParameterTypes();
                boolean returnable = CallbackInfoReturnable.class.isAssignableFrom(types[types.length - 1]);
                CallbackInfo info = returnable ? new CallbackInfoReturnable<>(method, inject.cancellable(), returned) : new CallbackInfo(method, inject.cancellable());
                Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                handlerArgs[args.length] = info;
                handler.setAccessible(true);
                handler.invoke(mixin.getKey().getDeclaredConstructor().newInstance(), handlerArgs);
                if (returnable) {
                    returned = ((CallbackInfoReturnable<?>) info).getReturnValue();
                }
            }
        }
        return returned;
    }

    /** Runs one command line and gives back what it prints. */
    public static String run(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        class_437 screen = CLIENT.field_1755;
        if (screen == null && List.of("esc", "type", "click", "scroll", "render").contains(words[0])) {
            return "no screen open";
        }
        switch (words[0]) {
            case "press" -> class_304.press(rest.toUpperCase().charAt(0));
            case "tick" -> {
                // This fires the end-tick listeners once per command, whereas the game ticks on
                // its own, about twenty times a second.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
                return screenName();
            }
            case "esc" -> {
                screen.method_25419();
                return screenName();
            }
            case "type" -> {
                String[] parts = rest.split(" ", 2);
                class_342 field = field(screen, parts[0]);
                if (field == null) {
                    return "no text field '" + parts[0] + "'";
                }
                field.method_1852(parts.length > 1 ? parts[1] : "");
                return "text: '" + field.method_1882() + "'";
            }
            case "click" -> {
                class_4185 button = button(screen, rest);
                if (button == null) {
                    return "no button '" + rest + "'";
                }
                boolean active = button.field_22763;
                button.click();
                return active ? "clicked" : "inactive: ignored";
            }
            case "scroll" -> screen.method_25401(0, 0, 0, Double.parseDouble(rest));
            case "render" -> {
                class_332 context = new class_332();
                screen.method_25394(context, 0, 0, 0);
                return String.join(System.lineSeparator(), context.drawn);
            }
            case "nameplate" -> {
                class_11890 player = new class_11890(class_2561.method_43470(rest));
                class_10055 state = new class_10055();
                new class_1007().method_62604(player, state, 0);
                inject(class_1007.class, "method_62604", null, player, state, 0F);
                return state.field_53337 + System.lineSeparator() + state.field_53525;
            }
            case "tablist" -> {
                String[] parts = rest.split(" ");
                class_1934 mode = parts.length > 1 && parts[1].equals("spectator") ? class_1934.field_9219 : class_1934.field_9215;
                class_640 entry = new class_640(new GameProfile(UUID.nameUUIDFromBytes(parts[0].getBytes(StandardCharsets.UTF_8)), parts[0]), mode);
                return String.valueOf(inject(class_355.class, "method_1918", new class_355().method_1918(entry), entry));
            }
            case "disconnect" -> ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), CLIENT);
            case "datagen" -> {
                StringBuilder packs = new StringBuilder();
                for (Object entrypoint : entrypoints("fabric-datagen")) {
                    FabricDataGenerator generator = new FabricDataGenerator();
                    ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
                    packs.append(entrypoint.getClass().getName()).append(" created ").append(generator.packs.size()).append(" pack(s)");
                }
                return packs.toString();
            }
            default -> {
                return "unknown command";
            }
        }
        return "ok";
    }

    /** The screen's button whose message reads the label, else the first whose message starts with it. */
    public static class_4185 button(class_437 screen, String label) {
        class_4185 first = null;
        for (class_339 widget : screen.widgets) {
            if (widget instanceof class_4185 button) {
                String message = button.method_25369().getString();
                if (message.equals(label)) {
                    return button;
                }
                if (first == null && message.startsWith(label)) {
                    first = button;
                }
            }
        }
        return first;
    }

    /** The screen's text field whose message reads the label. */
    public static class_342 field(class_437 screen, String label) {
        for (class_339 widget : screen.widgets) {
            if (widget instanceof class_342 field && field.method_25369().getString().equals(label)) {
                return field;
            }
        }
        return null;
    }

    private static String screenName() {
        return "screen: " + (CLIENT.field_1755 == null ? "none" : CLIENT.field_1755.field_22785.getString());
    }

    private static List<?> mixinTargets(Class<?> mixin) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getClassLoader().getResourceAsStream(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            // Targets come only from @Mixin's value, never from the string names it also accepts
            // in targets.
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class)) && annotation.values.get(0).equals("value")) {
                return (List<?>) annotation.values.get(1);
            }
        }
        return List.of();
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
