// Stand-in for Minecraft's ServerPlayer: chat, ticks, respawning at spawn, teleports, dimension changes through a portal and the link to its client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	private final PlayerAdvancements advancements = new PlayerAdvancements(this);
	public final List<String> chat = new ArrayList<>();
	public int permissionLevel = 4;
	public LocalPlayer client;
	public AbstractContainerMenu menu;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.f_8924_ = server;
	}

	public PlayerAdvancements m_8960_() { return advancements; }
	public CommandSourceStack m_20203_() { return new CommandSourceStack(this, f_8924_, permissionLevel, false); }

	@Override
	public void m_213846_(Component message) { chat.add(message.getString()); }

	@Override
	public void hurt(DamageSource source, float amount) {
		super.hurt(source, amount);
		// Death heals this same player at once and puts it at 0, 64, 0 in the overworld; Minecraft
		// makes a new player at its spawn.
		if (m_21223_() <= 0) {
			heal(m_21233_());
			level = f_8924_.overworld;
			pos = new BlockPos(0, 64, 0);
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this));
		}
	}

	public void tick() {
		f_19797_++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}

	public void teleportTo(int x, int z) {
		MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent(this));
		pos = new BlockPos(x, pos.m_123342_(), z);
	}

	public void changeDimension(ServerLevel to) {
		ServerLevel from = (ServerLevel) level;
		level = to;
		int x = pos.m_123341_(), z = pos.m_123343_();
		// Into the nether, x -100 becomes -12 here, as int division truncates toward zero;
		// Minecraft floors -12.5 to -13.
		if (to != from)
			pos = to.dimension == Level.f_46429_ ? new BlockPos(x / 8, pos.m_123342_(), z / 8) : new BlockPos(x * 8, pos.m_123342_(), z * 8);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension, to.dimension));
	}
}
