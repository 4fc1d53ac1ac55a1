// Stand-in for Minecraft's Language: the loaded lang file, as the host reads it.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
	public static final Map<String, String> LANG = new HashMap<>();
}
