// Stand-in for Minecraft's KeyMapping: counts the clicks on its key.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class KeyMapping {
	public static final List<KeyMapping> ALL = new ArrayList<>();
	private final int key;
	private int clicks;

	/**
	 * Ignores name and category and, unlike Minecraft, does not add itself to ALL.
	 */
	public KeyMapping(String name, int key, String category) { this.key = key; }

	public boolean m_90859_() {
		if (clicks == 0)
			return false;
		clicks--;
		return true;
	}

	public Component m_90863_() { return Component.m_237113_(Character.toString(key)); }

	public static void click(int key) {
		for (KeyMapping mapping : ALL)
			if (mapping.key == key)
				mapping.clicks++;
	}
}
