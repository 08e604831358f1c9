// Stand-in for the game's play network handler.
package net.minecraft;

public class class_634 {
}
