/*
 * Tests the mission board through the game host, reading slots Board_Quest0 to Board_Quest3 from
 * the player's persistent data. It covers opening the board, four distinct types with slots 0 to 2
 * Basic and slot 3 Elite, pools that grow with player variables, other players and advancements,
 * the timed refresh, and the admin reset.
 */
package net.mcreator.cursedfatequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.cursedfatequests.client.gui.MissionBoardGuiScreen;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** Opening, rolling, refreshing and resetting the mission board on the server. */
class BoardTest extends GameTest {
	private List<String> types() {
		List<String> types = new ArrayList<>();
		for (int i = 0; i < 4; i++)
			types.add(server().m_128461_("Board_Quest" + i + "_Type"));
		return types;
	}

	/** Rolls boards through the admin command and gathers the types offered in the Basic slots and the Elite slot. */
	private List<Set<String>> roll(int boards) {
		// Each round compares the new board with the one before the reset, so every roll must
		// avoid all four previous types.
		Set<String> basic = new HashSet<>(), elite = new HashSet<>();
		for (int n = 0; n < boards; n++) {
			List<String> before = types();
			game.act("/cursedfatemissions resetmissions");
			List<String> after = types();
			assertEquals(4, new HashSet<>(after).size(), "four different types");
			assertTrue(after.stream().noneMatch(before::contains), "the previous board's types are avoided: " + before + " -> " + after);
			basic.addAll(after.subList(0, 3));
			elite.add(after.get(3));
			for (int i = 0; i < 4; i++) {
				String text = server().m_128461_("Board_Quest" + i + "_Text");
				assertEquals(i == 3 ? "Elite" : "Basic", server().m_128461_("Board_Quest" + i + "_Difficulty"));
				// The text must not be empty and must show no raw ids containing _ or :. It must
				// also not read like Gather 1, an a before a vowel, or an an before a consonant.
				assertFalse(text.isEmpty() || text.contains("_") || text.contains(":") || text.matches("(Exterminate|Gather) (1 |a [AEIOU]|an [^AEIOU]).*"), text);
			}
		}
		return List.of(basic, elite);
	}

	@Test
	void rightClickingAQuestBoardOpensTheSyncedBoard() {
		// Forge's post returns true when the event was cancelled, so the board both cancels the
		// click and opens its screen.
		assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(game.player, game.placeInFront("cursedfate:quest_board"))));
		assertInstanceOf(MissionBoardGuiScreen.class, game.minecraft.f_91080_);
		assertEquals(4, new HashSet<>(types()).size());
		for (int i = 0; i < 4; i++)
			assertEquals(server().m_128461_("Board_Quest" + i + "_Text"), client().m_128461_("Board_Quest" + i + "_Text"));
		assertTrue(game.act("screen").contains(server().m_128461_("Board_Quest3_Text")));

		game.act("esc");
		game.act("use minecraft:stone");
		assertNull(game.minecraft.f_91080_);
	}

	@Test
	void poolsFollowThePlayerAndTheServer() {
		// Sixty rolls with nothing unlocked must never offer a gated type, and PlaceDirt never
		// appears among the Basic types.
		List<Set<String>> plain = roll(60);
		Set<String> gated = Set.of("UseSpecificAbility", "UseTargetedAbility", "MaintainZone", "HealWithRCT", "UseCursedEnergy", "KillPlayer", "CompleteAdvancement", "CompleteChallengeAdvancement");
		assertTrue(plain.get(0).stream().noneMatch(gated::contains), plain.get(0).toString());
		assertTrue(plain.get(1).stream().noneMatch(gated::contains), plain.get(1).toString());
		assertFalse(plain.get(0).contains("PlaceDirt"));

		// Sets ability, domain, RCT and cursed energy variables, adds a second player for
		// KillPlayer, and adds one task and one challenge advancement.
		game.act("var AbilityNum3 4");
		game.act("var DomainVarientNumber 1");
		game.act("var RCTUnlocked true");
		game.act("var CursedEnegry 20");
		game.act("join Alex");
		game.act("advancement minecraft:story/mine_stone task");
		game.act("advancement minecraft:nether/all_potions challenge");
		// 150 rolls make it unlikely that an unlocked type is missed by chance. Basic and Elite
		// get different gated types, and KillPlayer appears in both.
		List<Set<String>> unlocked = roll(150);
		assertTrue(unlocked.get(0).containsAll(Set.of("UseSpecificAbility", "UseCursedEnergy", "KillPlayer", "CompleteAdvancement")), unlocked.get(0).toString());
		assertTrue(unlocked.get(1).containsAll(Set.of("UseTargetedAbility", "MaintainZone", "HealWithRCT", "KillPlayer", "CompleteChallengeAdvancement")), unlocked.get(1).toString());
		assertFalse(unlocked.get(0).contains("PlaceDirt"));

		// Earning the only task advancement removes CompleteAdvancement from later Basic rolls.
		game.act("earn minecraft:story/mine_stone");
		assertFalse(roll(60).get(0).contains("CompleteAdvancement"), "a finished advancement is not offered");
	}

	@Test
	void theBoardRefreshesOnTheTwentiethTickOnceTheIntervalHasPassed() {
		game.act("use cursedfate:quest_board");
		// The last reset is set 29 minutes back, so 20 ticks must leave both the time and the
		// board unchanged.
		long start = System.currentTimeMillis() - 29 * 60_000L;
		server().m_128356_("LastQuestResetTime", start);
		List<String> board = types();
		game.act("tick 20");
		assertEquals(start, server().m_128454_("LastQuestResetTime"));
		assertEquals(board, types());

		// With the reset a further minute back, 19 ticks still change nothing. The next tick, the
		// 40th since joining, rolls all new types and a new reset time.
		server().m_128356_("LastQuestResetTime", start - 60_000L);
		game.act("tick 19");
		assertEquals(board, types());
		game.act("tick");
		assertTrue(server().m_128454_("LastQuestResetTime") > start);
		assertTrue(types().stream().noneMatch(board::contains));
	}

	@Test
	void adminResetClearsMissionsAndRollsANewBoard() {
		game.act("use cursedfate:quest_board");
		game.act("press 0");
		List<String> board = types();
		assertTrue(game.act("/cursedfatemissions resetmissions").contains("[chat] [Mission] Your active mission and board have been reset"));
		assertFalse(server().m_128471_("ActiveQuest0_Active"));
		assertFalse(client().m_128471_("ActiveQuest0_Active"));
		assertTrue(types().stream().noneMatch(board::contains));
		assertEquals(server().m_128461_("Board_Quest0_Text"), client().m_128461_("Board_Quest0_Text"));

		game.act("join Alex");
		// With Alex joined, @a reaches both players. Without a target, the console is refused.
		assertTrue(game.act("console cursedfatemissions resetmissions @a").contains("[console] [Mission] Successfully refreshed missions and boards for 2 player(s)!"));
		assertTrue(game.act("console cursedfatemissions resetmissions")
				.contains("[console] This command can only be run by a player unless specifying a target player argument."));

		board = types();
		// At permission level 0 the command is unknown to the player, and the board stays as it
		// was.
		game.player.permissionLevel = 0;
		assertTrue(game.act("/cursedfatemissions resetmissions").contains("[chat] Unknown or incomplete command"));
		assertEquals(board, types());
	}
}
