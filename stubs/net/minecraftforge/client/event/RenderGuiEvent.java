// Stand-in for Forge's RenderGuiEvent: only Post.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
	public static class Post extends RenderGuiEvent {
		private final GuiGraphics guiGraphics;

		public Post(GuiGraphics guiGraphics) { this.guiGraphics = guiGraphics; }

		public GuiGraphics getGuiGraphics() { return guiGraphics; }
	}
}
