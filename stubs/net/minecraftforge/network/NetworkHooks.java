// Stand-in for Forge's NetworkHooks: makes the menu on the server and, for a player with a client, its menu and screen there.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		player.menu = provider.m_7208_(1, player.m_150109_(), player);
		LocalPlayer client = player.client;
		if (client == null)
			return;
		FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos);
		var menu = player.menu.m_6772_().create(player.menu.f_38840_, client.m_150109_(), data);
		Minecraft.m_91087_().m_91152_(MenuScreens.create(menu, client.m_150109_(), provider.m_5446_()));
	}
}
