// Stand-in for Minecraft's CommandSourceStack: the entity (or none, for the console), server, permission level and a silent flag.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public record CommandSourceStack(Entity entity, MinecraftServer server, int permission, boolean silent) {
	public boolean m_6761_(int level) { return permission >= level; }
	public CommandSourceStack m_81324_() { return new CommandSourceStack(entity, server, permission, true); }
	public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(entity, server, level, silent); }
	public MinecraftServer m_81377_() { return server; }
	/**
	 * allowLogging is ignored; Minecraft also relays logged messages to operators.
	 */
	public void m_288197_(Supplier<Component> message, boolean allowLogging) { tell(message.get()); }
	/**
	 * Sent without the red style Minecraft adds to failure messages.
	 */
	public void m_81352_(Component message) { tell(message); }

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("A player is required to run this command here");
	}

	private void tell(Component message) {
		if (silent)
			return;
		if (entity != null)
			entity.m_213846_(message);
		else
			server.log.add("[console] " + message.getString());
	}
}
