// Stand-in for Minecraft's Screen: size, font and widgets, rebuilt on init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

public abstract class Screen {
	public Minecraft f_96541_;
	public int f_96543_, f_96544_;
	protected Font f_96547_;
	public final List<AbstractWidget> widgets = new ArrayList<>();

	public void m_6575_(Minecraft minecraft, int width, int height) {
		f_96541_ = minecraft;
		f_96547_ = minecraft.f_91062_;
		f_96543_ = width;
		f_96544_ = height;
		m_232761_();
	}

	protected void m_7856_() {}

	protected void m_232761_() {
		widgets.clear();
		m_7856_();
	}

	protected <T extends AbstractWidget> T m_142416_(T widget) {
		widgets.add(widget);
		return widget;
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget widget : widgets)
			widget.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }
	/**
	 * Always returns false, unlike Minecraft, where Escape closes the screen and Tab moves focus.
	 */
	public boolean m_7933_(int key, int scanCode, int modifiers) { return false; }
}
