/*
 * Sets up the client side. It loads the ally store once, registers a key binding on Y, and at the
 * end of each client tick opens a new AllyScreen for each time method_1436 returns true, passing
 * client.field_1755 as the parent. The store is saved again on disconnect. createStyledName
 * exposes the store's name styling for nicknames to other code.
 */
package net.zalsatro.myally_new.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class Myally_newClient implements ClientModInitializer {
	private static class_304 openMenuKeyBinding;

	@Override
	public void onInitializeClient() {
		AllyConfigStore.getInstance().load();

		openMenuKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.myally_new.open_menu",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_Y,
				class_304.class_11900.method_74698(class_2960.method_60655("myally_new", "general"))
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (openMenuKeyBinding.method_1436()) {
				client.method_1507(new AllyScreen(client.field_1755));
			}
		});

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> AllyConfigStore.getInstance().save());
	}

	public static class_2561 createStyledName(String nickname, boolean italic) {
		return AllyConfigStore.getInstance().buildStyledName(nickname, italic);
	}
}
