/*
 * Checks what loading the mod must register. That is the common config and its written file, the
 * mission board menu type with its screen, exactly three QuestEvent packets and one
 * BoardSyncMessage on their two channels, the abandon key mapping, and the cursedfatemissions
 * command.
 */
package net.mcreator.cursedfatequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Set;

import net.mcreator.cursedfatequests.network.BoardSyncMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {
	@Test
	void loadingRegistersEveryPartOfTheMod() {
		assertEquals(QuestConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
		assertTrue(Files.exists(gameDir.resolve("config/cursed_fate_quests-common.toml")));
		var menuType = ForgeRegistries.MENU_TYPES.m_7745_(new ResourceLocation("cursed_fate_quests:mission_board_gui"));
		assertNotNull(menuType);
		assertTrue(MenuScreens.SCREENS.containsKey(menuType));
		// The key sets are compared for equality, so a packet added to or removed from either
		// channel fails the test.
		assertEquals(Set.of(QuestEvent.ServerboundSelectQuestPacket.class, QuestEvent.ClientboundSyncBoardPacket.class, QuestEvent.ServerboundCancelQuestPacket.class),
				QuestEvent.CHANNEL.messages.keySet());
		assertEquals(Set.of(BoardSyncMessage.class), CursedFateQuestsMod.PACKET_HANDLER.messages.keySet());
		assertTrue(KeyMapping.ALL.contains(QuestKeybinds.CANCEL_MISSION));
		assertTrue(game.server.m_129892_().m_82094_().knows("cursedfatemissions"));
	}
}
