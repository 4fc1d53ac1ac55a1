// Stand-in for Minecraft's AbstractWidget: only what the mod and the host call; a click goes through its active flag.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public boolean f_93623_ = true;
	public int f_93618_, f_93619_;
	private final int x, y;
	private final Component message;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.message = message;
	}

	public int m_252754_() { return x; }
	public int m_252907_() { return y; }
	public Component m_6035_() { return message; }
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_87963_(graphics, mouseX, mouseY, partialTick); }
	protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
	public abstract void m_5691_();

	/**
	 * Only active is checked; Minecraft's mouseClicked also needs the widget visible and under the
	 * cursor.
	 */
	public void click() {
		if (f_93623_)
			m_5691_();
	}
}
