// Stand-in for Minecraft's client: one player bound to a server player, the open screen and key presses.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
	private static Minecraft instance;
	public LocalPlayer f_91074_;
	public Screen f_91080_;
	public final Font f_91062_ = new Font();

	public Minecraft(ServerPlayer player) {
		instance = this;
		f_91074_ = new LocalPlayer(player);
		player.client = f_91074_;
	}

	public static Minecraft m_91087_() { return instance; }

	/**
	 * Unlike Minecraft, the old screen gets no removed() call and the new one a fixed 480 by 270.
	 */
	public void m_91152_(Screen screen) {
		f_91080_ = screen;
		if (screen != null)
			screen.m_6575_(this, 480, 270);
	}

	public void pressKey(int key) {
		if (f_91080_ != null)
			f_91080_.m_7933_(key, 0, 0);
		else
			KeyMapping.click(key);
		MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
	}
}
