// Stand-in for Minecraft's LocalPlayer: the client's copy of a server player, with its own persistent data.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
	public final ServerPlayer serverPlayer;

	public LocalPlayer(ServerPlayer serverPlayer) {
		super(new Level(serverPlayer.level.dimension, true), serverPlayer.m_36316_());
		this.serverPlayer = serverPlayer;
	}

	@Override
	public void m_6915_() { Minecraft.m_91087_().m_91152_(null); }
}
