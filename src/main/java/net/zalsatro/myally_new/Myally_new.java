package net.zalsatro.myally_new;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Myally_new implements ModInitializer {
	// This logger is used to write text to the console and the log file.
	public static final String MOD_ID = "myally_new";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
	}
}
