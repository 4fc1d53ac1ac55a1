/*
 * Registers an operator-gated cursedfatemissions resetmissions command that clears mission state
 * and rebuilds the board, either for the player running it or for selected targets. Both branches
 * call executeReset. It edits each player's persistent NBT, regenerates the board through
 * QuestManager, and then pushes the result to that player's client.
 */
package net.mcreator.cursedfatequests.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Collections;

import net.mcreator.cursedfatequests.QuestEvent;
import net.mcreator.cursedfatequests.util.QuestManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class QuestResetCommand {

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("cursedfatemissions")
                .requires(source -> source.m_6761_(4))
                .then(Commands.m_82127_("resetmissions")
                        .executes(context -> {
                            try {
                                // When the source is not a player, this call throws
                                // CommandSyntaxException, which the catch turns into an error
                                // message and a result of 0.
                                ServerPlayer player = context.getSource().m_81375_();
                                executeReset(Collections.singleton(player));
                                context.getSource().m_288197_(() -> Component.m_237113_("§6[Mission] §eYour active mission and board have been reset"), true);
                                return 1;
                            } catch (CommandSyntaxException e) {
                                context.getSource().m_81352_(Component.m_237113_("This command can only be run by a player unless specifying a target player argument."));
                                return 0;
                            }
                        })
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(context -> {
                                    Collection<ServerPlayer> targets = EntityArgument.m_91477_(context, "targets");
                                    executeReset(targets);
                                    context.getSource().m_288197_(() -> Component.m_237113_("§6[Mission] §eSuccessfully refreshed missions and boards for " + targets.size() + " player(s)!"), true);
                                    // The command result is the number of players reset, e.g.
                                    // three selected players return 3.
                                    return targets.size();
                                }))));
    }

    /**
     * An empty collection does nothing. For each player, the flags and timestamp are written
     * before populateBoard runs, and syncing comes last so the client receives the board
     * populateBoard just produced.
     */
    private static void executeReset(Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            CompoundTag nbt = player.getPersistentData();
            nbt.m_128379_("HasActiveQuest", false);
            
            // Clear all active slots
            for (int i = 0; i < QuestManager.MAX_ACTIVE; i++) {
                // Only the _Active flags are cleared, e.g. ActiveQuest0_Active for i = 0; other
                // per-slot keys stay in the tag.
                nbt.m_128379_("ActiveQuest" + i + "_Active", false);
            }
            
            // Record the reset time
            nbt.m_128356_("LastQuestResetTime", System.currentTimeMillis());
            
            // Force population immediately
            QuestManager.populateBoard(player);
            
            // Push fresh data to update the client UI
            QuestEvent.syncToClient(player);
        }
    }
}
