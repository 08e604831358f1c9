/*
 * Swaps the player list's display name for a styled one when the entry's profile name is in the
 * ally store; other entries keep the game's result.
 */
package net.zalsatro.myally_new.mixin.client;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.zalsatro.myally_new.client.AllyConfigStore;
import net.zalsatro.myally_new.client.Myally_newClient;
import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerListHudMixin {
	/**
	 * The injection sits at RETURN with cancellable set, so setReturnValue replaces the name
	 * already computed. Returning without setting it leaves that value unchanged.
	 */
	@Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
	private void myally$replacePlayerListName(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
		GameProfile profile = entry.method_2966();
		String playerName = profile.name();
		if (AllyConfigStore.getInstance().find(playerName).isEmpty()) {
			return;
		}
		// Spectators are listed in italics
		boolean italic = entry.method_2958() == class_1934.field_9219;
		cir.setReturnValue(Myally_newClient.createStyledName(playerName, italic));
	}
}
