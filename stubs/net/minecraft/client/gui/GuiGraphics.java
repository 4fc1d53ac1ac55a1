// Stand-in for Minecraft's GuiGraphics: records the text drawn and the textures blitted, warning about a texture not on the classpath.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	public final List<String> text = new ArrayList<>();
	public final List<ResourceLocation> textures = new ArrayList<>();
	private final PoseStack pose = new PoseStack();

	public PoseStack m_280168_() { return pose; }
	/**
	 * Draws nothing here, unlike Minecraft's fill, which paints the rectangle.
	 */
	public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
	public void m_280653_(Font font, Component text, int x, int y, int color) { this.text.add(text.getString()); }
	public void m_280554_(Font font, Component text, int x, int y, int width, int color) { this.text.add(text.getString()); }
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.getString(), x, y, color, shadow); }

	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		this.text.add(text);
		// The advance is a fixed 6 per character rather than the font's measured width.
		return x + text.length() * 6;
	}

	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		if (GuiGraphics.class.getResource("/assets/" + texture.m_135827_() + "/" + texture.m_135815_()) == null)
			System.err.println("Missing texture: " + texture);
		textures.add(texture);
	}
}
