// Stand-in for the game's player list entry: a profile and a game mode.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_640(GameProfile method_2966, class_1934 method_2958) {
}
