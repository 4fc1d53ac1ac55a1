// Stand-in for Minecraft's Style: only what the mod and the host call.
package net.minecraft.network.chat;

public record Style(Integer color) {
	public static final Style f_131099_ = new Style(null);

	public Style m_178520_(int color) { return new Style(color); }
}
