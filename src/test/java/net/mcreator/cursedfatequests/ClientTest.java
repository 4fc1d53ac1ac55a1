/*
 * Tests the client side of missions through the game host. It covers what the board screen draws,
 * how notes and prompt buttons accept, add or replace missions, the HUD, the abandon key, and how
 * both sync packets copy server data into the client player's data.
 */
package net.mcreator.cursedfatequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;

import net.mcreator.cursedfatequests.network.BoardSyncMessage;
import net.mcreator.cursedfatequests.util.QuestManager;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The board screen, the HUD, the abandon key and the packets to the client. */
class ClientTest extends GameTest {
	private String text(int slot) { return server().m_128461_("Board_Quest" + slot + "_Text"); }
	private boolean noteActive(int widget) { return game.minecraft.f_91080_.widgets.get(widget).f_93623_; }

	@Test
	void theBoardScreenDrawsTheNotesAndAcceptsAClickedOne() {
		game.act("use cursedfate:quest_board");
		String screen = game.act("screen");
		// The screen shows its title, a countdown from 29:50 to 29:59, then the four slot texts in
		// slot order.
		assertTrue(screen.matches("(?s)Daily Missions\nResets in: 29:5\\d\n" + text(0) + "\n" + text(1) + "\n" + text(2) + "\n" + text(3) + "\n.*"), screen);
		GuiGraphics graphics = new GuiGraphics();
		game.minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
		// Seven distinct textures are drawn, and each must exist as a resource under
		// assets/namespace/path.
		assertEquals(7, new HashSet<>(graphics.textures).size());
		for (ResourceLocation texture : graphics.textures)
			assertNotNull(getClass().getResource("/assets/" + texture.m_135827_() + "/" + texture.m_135815_()), texture.toString());

		// Clicking a note accepts it into ActiveQuest0, closes the screen and syncs the mission to
		// the client.
		assertTrue(game.act("press 2").contains("[chat] Mission Accepted: " + text(2)));
		assertNull(game.minecraft.f_91080_);
		assertTrue(client().m_128471_("ActiveQuest0_Active"));
		assertEquals(text(2), client().m_128461_("ActiveQuest0_Text"));
	}

	@Test
	void withMissionsActiveTheBoardAsksToAddOrReplace() {
		game.act("use cursedfate:quest_board");
		game.act("press 0");
		game.act("use cursedfate:quest_board");
		game.act("press 1");
		// With one mission active, a second click disables the four notes and adds Add, Replace
		// and Back at indexes 4, 5 and 6. Back returns to four enabled notes.
		String prompt = game.act("screen");
		assertTrue(prompt.contains("You already have active missions\nAdd it as another, or replace them all?\n"));
		assertTrue(prompt.endsWith("  [0] note (inactive)\n  [1] note (inactive)\n  [2] note (inactive)\n  [3] note (inactive)\n  [4] Add\n  [5] Replace\n  [6] Back\n"), prompt);
		game.act("press 6");
		assertTrue(noteActive(1));
		assertEquals(4, game.minecraft.f_91080_.widgets.size());

		game.act("press 1");
		assertTrue(game.act("press 4").contains("Mission Accepted: " + text(1)));
		assertNull(game.minecraft.f_91080_);
		game.act("use cursedfate:quest_board");
		game.act("press 0");
		// A mission that is already active is refused. With the default limit of 3, a fourth
		// mission is refused too.
		assertTrue(game.act("press 4").contains("That mission is already active."));
		game.act("use cursedfate:quest_board");
		game.act("press 2");
		game.act("press 4");
		game.act("use cursedfate:quest_board");
		game.act("press 3");
		assertTrue(game.act("press 4").contains("You already have 3 active missions. Abandon one first."));
		assertEquals(3, QuestManager.countActive(client()));

		game.act("use cursedfate:quest_board");
		game.act("press 3");
		// Replace drops every active mission and leaves only the new one, in ActiveQuest0.
		assertTrue(game.act("press 5").contains("Missions Replaced: " + text(3)));
		assertEquals(1, QuestManager.countActive(client()));
		assertEquals(text(3), client().m_128461_("ActiveQuest0_Text"));

		game.act("use cursedfate:quest_board");
		game.act("esc");
		assertNull(game.minecraft.f_91080_);
	}

	@Test
	void theHudShowsActiveMissionsOnly() {
		assertEquals("(HUD shows nothing)\n", game.act("hud"));
		accept(0, "TravelDistance", "", 500, "Basic");
		accept(1, "KillMobs", "minecraft:zombie", 5, "Basic");
		// Each entry shows the type, a space and the extra word, then progress over goal with a
		// unit chosen by type. The key hint follows.
		assertTrue(game.act("hud").startsWith("Active Missions\n• TravelDistance \n   Progress: 0/500 Blocks\n• KillMobs minecraft:zombie\n   Progress: 0/5 Kills\n[K] abandons your newest mission\n"));
	}

	@Test
	void theAbandonKeyDropsTheNewestMissionWhenNoScreenIsOpen() {
		accept(0, "TravelDistance", "", 500, "Basic");
		accept(1, "BreedMobs", "", 5, "Basic");
		game.act("use cursedfate:quest_board");
		// The key is removed from the client data, so its return would show that a sync arrived.
		// With the board open, the key action sends and prints nothing.
		client().values.remove("QuestResetIntervalMs");
		assertEquals("", game.act("key"));
		assertFalse(client().m_128441_("QuestResetIntervalMs"), "nothing was sent while the screen is open");
		game.act("esc");
		// With no screen open, the newest mission in ActiveQuest1 is dropped and ActiveQuest0
		// stays.
		assertEquals("[chat] Mission Abandoned: BreedMobs \n", game.act("key"));
		assertFalse(client().m_128471_("ActiveQuest1_Active"));
		assertTrue(client().m_128471_("ActiveQuest0_Active"));
		// Abandons the last mission, so the next press has nothing to drop and sends nothing.
		game.act("key");
		client().values.remove("QuestResetIntervalMs");
		assertEquals("", game.act("key"));
		assertFalse(client().m_128441_("QuestResetIntervalMs"), "nothing was sent with no mission active");
	}

	@Test
	void theSyncPacketMergesIntoTheClientAndRedrawsTheOpenBoard() {
		game.act("use cursedfate:quest_board");
		CompoundTag tag = new CompoundTag();
		tag.m_128379_("Board_Quest0_Completed", true);
		tag.m_128359_("Board_Quest2_Text", "Slay the Curse");
		// Only the two keys in the packet merge into the client data, so slot 1 is untouched. The
		// open screen redraws with slot 0 disabled and marked [DONE].
		QuestEvent.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player), new QuestEvent.ClientboundSyncBoardPacket(tag));
		assertEquals(text(1), client().m_128461_("Board_Quest1_Text"));
		assertFalse(noteActive(0));
		String screen = game.act("screen");
		assertTrue(screen.contains("\n[DONE]\n" + text(1) + "\nSlay the Curse\n"), screen);
	}

	@Test
	void boardSyncMessageCarriesItsBoardFieldsToTheClient() {
		// BoardSyncMessage uses BoardQuest keys without the underscore. It copies the set values
		// and also puts a Category key for slot 0.
		server().m_128359_("BoardQuest2_Text", "Slay the Curse");
		server().m_128405_("BoardQuest2_Req", 3);
		BoardSyncMessage.sendToPlayer(game.player);
		assertEquals("Slay the Curse", client().m_128461_("BoardQuest2_Text"));
		assertEquals(3, client().m_128451_("BoardQuest2_Req"));
		assertTrue(client().m_128441_("BoardQuest0_Category"));
	}
}
