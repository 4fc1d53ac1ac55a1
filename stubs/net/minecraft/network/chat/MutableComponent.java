// Stand-in for Minecraft's MutableComponent: only what the mod and the host call.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text;
	private final boolean translatable;

	MutableComponent(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	public MutableComponent m_6270_(Style style) { return this; }

	@Override
	public String getString() { return translatable ? Language.LANG.getOrDefault(text, text) : text; }
}
