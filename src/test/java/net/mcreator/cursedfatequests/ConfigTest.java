/*
 * Checks that the common config file changes what the mod does. Defaults come first; then a
 * written TOML with maxActiveMissions 1, basicMasteryLevels 7 and redirectMaxedRewards false is
 * loaded into a fresh game, whose board, reward command and maxed-mastery message must follow it.
 */
package net.mcreator.cursedfatequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.cursedfatequests.example.ExampleHost;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
	@Test
	void valuesInTheConfigFileChangeWhatTheModDoes(@TempDir Path gameDir) throws Exception {
		// Before this test loads the mod, the values are the defaults 2, 3 and true.
		assertEquals(2, QuestConfig.basicLevels());
		assertEquals(3, QuestConfig.maxActive());
		assertTrue(QuestConfig.redirectMaxed());
		Files.createDirectories(gameDir.resolve("config"));
		Files.writeString(gameDir.resolve("config/cursed_fate_quests-common.toml"), """
				[rewards]
				basicMasteryLevels = 7
				redirectMaxedRewards = false
				[board]
				maxActiveMissions = 1
				""");
		ModLoader.load(gameDir, Dist.CLIENT);
		ExampleHost game = new ExampleHost("Steve");
		game.act("use cursedfate:quest_board");
		game.act("press 0");
		game.act("use cursedfate:quest_board");
		game.act("press 1");
		assertTrue(game.act("press 4").contains("You already have 1 active missions. Abandon one first."));

		game.act("/cursedfatemissions resetmissions");
		// Slot 0 is forced to BreedMobs with a goal of 1, so one breed completes it and the reward
		// command carries 7 levels.
		game.player.getPersistentData().m_128359_("Board_Quest0_Type", "BreedMobs");
		game.player.getPersistentData().m_128405_("Board_Quest0_Goal", 1);
		game.act("use cursedfate:quest_board");
		game.act("press 0");
		assertTrue(game.act("breed").contains("cursedfate AddMastery Levels Innate 7 Steve"));

		// With InnateMastery at 100 and redirection off, completing a mission prints the maxed
		// message and runs no AddMastery command.
		game.act("var InnateMastery 100");
		game.player.getPersistentData().m_128379_("Board_Quest1_Completed", false);
		game.player.getPersistentData().m_128359_("Board_Quest1_Type", "BreedMobs");
		game.player.getPersistentData().m_128405_("Board_Quest1_Goal", 1);
		game.act("use cursedfate:quest_board");
		game.act("press 1");
		String out = game.act("breed");
		assertTrue(out.contains("Innate mastery is already maxed - no mastery awarded."));
		assertFalse(out.contains("AddMastery"));
	}
}
