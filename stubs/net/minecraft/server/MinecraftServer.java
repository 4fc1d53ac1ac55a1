// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, players, advancements and commands.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class MinecraftServer {
	/**
	 * Only these two levels exist; Minecraft also has the end.
	 */
	public final ServerLevel overworld = new ServerLevel(Level.f_46428_);
	public final ServerLevel nether = new ServerLevel(Level.f_46429_);
	private final PlayerList playerList = new PlayerList();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final Commands commands = new Commands(this);
	public final List<String> log = new ArrayList<>();

	public MinecraftServer() { MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_())); }

	public PlayerList m_6846_() { return playerList; }
	public Commands m_129892_() { return commands; }
	public ServerAdvancementManager m_129889_() { return advancements; }
	public CommandSourceStack m_129893_() { return new CommandSourceStack(null, this, 4, false); }

	/**
	 * Only adds to the list; no login event fires, unlike Forge's PlayerLoggedInEvent.
	 */
	public ServerPlayer join(String name) {
		ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(UUID.randomUUID(), name));
		playerList.m_11314_().add(player);
		return player;
	}
}
