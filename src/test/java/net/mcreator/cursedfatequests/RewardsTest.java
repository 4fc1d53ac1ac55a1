/*
 * Plays a scripted game through text actions and checks what finishing a mission does: a
 * completion chat line, a sound, particles and AddMastery requests to the server, and the quest
 * flags on the client. The mastery helper reduces each action's AddMastery lines to category,
 * amount and player. The cases then show which category and amount each mission type and tier
 * yields, and how categories already at their cap are skipped or redirected.
 */
package net.mcreator.cursedfatequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** A mission at its goal completes, and the server is asked to grant the mastery the config sets. */
class RewardsTest extends GameTest {
	/**
	 * Keeps what follows "Levels " (7 characters), so a line ending in Levels CE 2 Steve yields CE
	 * 2 Steve; a matching line without that word keeps text from index 6.
	 */
	private List<String> mastery(String completion) {
		return completion.lines().filter(l -> l.contains("AddMastery")).map(l -> l.substring(l.indexOf("Levels ") + 7)).toList();
	}

	@Test
	void aMissionAtItsGoalCompletesAndGrantsMastery() {
		game.act("use cursedfate:quest_board");
		game.act("esc");
		accept(1, "EatFood", "", 2, "Basic");
		game.act("eat minecraft:bread");
		// The second bread brings progress to the goal of 2, so only this output holds the
		// completion.
		String out = game.act("eat minecraft:bread");
		assertTrue(out.contains("[chat] MISSION COMPLETE EatFood"));
		assertTrue(out.contains("[server] /playsound minecraft:ui.toast.challenge_complete master Steve"));
		assertTrue(out.contains("[server] /particle minecraft:totem_of_undying ~ ~1 ~ 0.5 0.5 0.5 0.1 50"));
		assertEquals(List.of("CE 2 Steve"), mastery(out));
		// Completion clears the active slot's flag and marks the board slot the mission came from
		// as completed.
		assertFalse(client().m_128471_("ActiveQuest0_Active"));
		assertTrue(client().m_128471_("Board_Quest1_Completed"));
		game.act("use cursedfate:quest_board");
		String screen = game.act("screen");
		assertTrue(screen.contains("\n[DONE]\n") && screen.contains("\n  [0] note\n  [1] note (inactive)\n"), screen);
	}

	@Test
	void levelsAndCategoryFollowTheMission() {
		accept(0, "KillMobs", "minecraft:husk", 1, "Elite");
		assertEquals(List.of("Weapon 5 Steve"), mastery(game.act("kill minecraft:husk")));
		accept(0, "KillMobs", "minecraft:zombie", 11, "Basic");
		// Progress starts at 10 against a goal of 11, so a single kill completes it.
		server().m_128405_("ActiveQuest0_Progress", 10);
		assertEquals(List.of("Weapon 3 Steve"), mastery(game.act("kill minecraft:zombie")));
		accept(0, "KillMobs", "minecraft:wither", 1, "Elite");
		assertEquals(List.of("Weapon 15 Steve"), mastery(game.act("kill minecraft:wither 300")));
		accept(0, "CollectItems", "cursedfate:sukunas_finger", 1, "Basic");
		game.act("give cursedfate:sukunas_finger 1");
		assertEquals(List.of("Innate 5 Steve"), mastery(game.act("tick 20")));
		accept(0, "OneShotMob", "", 1, "Basic");
		assertEquals(List.of("Melee 2 Steve"), mastery(game.act("kill minecraft:zombie")));
	}

	@Test
	void theLegendaryGrantsEveryCategoryAndMaxedOnesAreSkippedOrRedirected() {
		// With CE at 100 it counts as maxed, so the legendary below leaves CE out.
		game.act("var CEMastery 100");
		accept(3, "PlaceDirt", "", 1, "Elite");
		String out = game.act("place minecraft:dirt");
		assertEquals(List.of("Weapon 20 Steve", "Innate 20 Steve", "Melee 20 Steve"), mastery(out));
		assertTrue(out.contains("LEGENDARY REWARD: +20 Mastery Levels to Weapon, Innate, Melee"));

		accept(0, "TakeDamage", "", 1, "Basic");
		out = game.act("hurt 1");
		assertTrue(out.contains("CE mastery is maxed - redirected to "));
		assertEquals(1, mastery(out).size());
		assertFalse(mastery(out).get(0).startsWith("CE"));

		// With the other categories at 150 as well, nothing is left to redirect to.
		for (String category : List.of("WeaponMastery", "InnateMastery", "StrengthMastery"))
			game.act("var " + category + " 150");
		accept(1, "TakeDamage", "", 1, "Basic");
		out = game.act("hurt 1");
		assertTrue(out.contains("CE mastery is already maxed - no mastery awarded."));
		assertEquals(List.of(), mastery(out));
		accept(2, "PlaceDirt", "", 1, "Elite");
		assertTrue(game.act("place minecraft:dirt").contains("LEGENDARY REWARD - every mastery is already maxed out"));
	}
}
