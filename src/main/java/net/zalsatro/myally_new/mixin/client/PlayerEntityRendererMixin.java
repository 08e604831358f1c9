/*
 * Replaces the name labels in a player's render state with a styled name whenever that player's
 * name has an entry in the ally store. Players without an entry keep the labels the game set.
 */
package net.zalsatro.myally_new.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.zalsatro.myally_new.client.AllyConfigStore;
import net.zalsatro.myally_new.client.Myally_newClient;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {
	/**
	 * At TAIL the target method has already filled the state's fields, so the values read and
	 * replaced below are the game's own labels.
	 */
	@Inject(method = "method_62604", at = @At("TAIL"))
	private void myally$replacePlayerLabel(class_11890 player, class_10055 state, float tickDelta, CallbackInfo ci) {
		String playerName = player.method_5477().getString();
		if (AllyConfigStore.getInstance().find(playerName).isEmpty()) {
			return;
		}

		// A field is replaced only if the game set it, so a null label stays null. The italic flag
		// from the old text's style is carried over to the new text.
		if (state.field_53337 != null) {
			boolean italic = state.field_53337.method_10866().method_10966();
			state.field_53337 = Myally_newClient.createStyledName(playerName, italic);
		}
		if (state.field_53525 != null) {
			boolean italic = state.field_53525.method_10866().method_10966();
			state.field_53525 = Myally_newClient.createStyledName(playerName, italic);
		}
	}
}
