package net.mcreator.cursedfatequests;

import java.nio.file.Path;

import net.mcreator.cursedfatequests.example.ExampleHost;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod once a test class (each runs in its own JVM) and joins a fresh player bound to the client before each test. */
abstract class GameTest {
	/**
	 * Static and shared by the whole class, because the mod loads only once, in loadMod.
	 */
	@TempDir
	static Path gameDir;
	ExampleHost game;

	@BeforeAll
	static void loadMod() throws Exception {
		ModLoader.load(gameDir, Dist.CLIENT);
	}

	@BeforeEach
	void join() {
		game = new ExampleHost("Steve");
	}

	CompoundTag server() { return game.player.getPersistentData(); }
	/**
	 * The client player's data, kept apart from server(); comparing the two checks syncing.
	 */
	CompoundTag client() { return game.minecraft.f_91074_.getPersistentData(); }

	/** Puts a mission on the board slot and accepts it through the mod's channel, as the board screen does. */
	void accept(int slot, String type, String extra, int goal, String difficulty) {
		String p = "Board_Quest" + slot + "_";
		// A fresh reset time keeps the board from refreshing during a test.
		server().m_128356_("LastQuestResetTime", System.currentTimeMillis());
		server().m_128359_(p + "Type", type);
		server().m_128359_(p + "Text", type + " " + extra);
		server().m_128359_(p + "Extra", extra);
		server().m_128405_(p + "Goal", goal);
		server().m_128359_(p + "Difficulty", difficulty);
		server().m_128379_(p + "Completed", false);
		QuestEvent.CHANNEL.sendToServer(new QuestEvent.ServerboundSelectQuestPacket(slot, difficulty, false));
	}

	int progress(int active) { return server().m_128451_("ActiveQuest" + active + "_Progress"); }
}
