/*
 * Declares a common Forge config spec for mission mastery rewards, mission board timing and debug
 * chat, and builds it once in a static initializer. The spec is registered with the mod loading
 * context when the mod is constructed. Static getters read the current values and fall back to
 * built-in defaults when a value can't be read yet or is null, so callers can use them before the
 * config file has loaded.
 */
package net.mcreator.cursedfatequests;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Common config for the quest system: mastery rewards, mission board behaviour
 * and debug output. Registered during mod construction.
 */
@Mod.EventBusSubscriber(modid = "cursed_fate_quests", bus = Mod.EventBusSubscriber.Bus.MOD)
public class QuestConfig {

	/**
	 * Guard flag, read and written only inside the synchronized register, so a second call (for
	 * example a manual call followed by onConstruct) returns without registering the spec twice.
	 */
	private static boolean registered = false;

	public static final ForgeConfigSpec SPEC;
	public static final QuestConfig CONFIG;

	static {
		// configure calls the private constructor with the builder, defining every value field
		// during this call, then builds the spec; the left side is the instance holding those
		// values and the right side is the finished spec.
		Pair<QuestConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(QuestConfig::new);
		CONFIG = pair.getLeft();
		SPEC = pair.getRight();
	}

	/** Registers {@link #SPEC}; safe to call more than once. */
	public static synchronized void register() {
		if (registered)
			return;
		registered = true;
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
	}

	@SubscribeEvent
	public static void onConstruct(FMLConstructModEvent event) {
		register();
	}

	// ---- rewards ----
	public final ForgeConfigSpec.IntValue basicMasteryLevels;
	public final ForgeConfigSpec.IntValue eliteMasteryLevels;
	public final ForgeConfigSpec.IntValue bossMasteryLevels;
	public final ForgeConfigSpec.IntValue legendaryMasteryLevels;
	public final ForgeConfigSpec.IntValue masteryLevelCap;
	public final ForgeConfigSpec.BooleanValue skipMaxedCategories;
	public final ForgeConfigSpec.BooleanValue redirectMaxedRewards;

	// ---- board ----
	public final ForgeConfigSpec.IntValue resetIntervalMinutes;
	public final ForgeConfigSpec.IntValue maxActiveMissions;
	public final ForgeConfigSpec.IntValue legendaryChanceOneIn;

	// ---- misc ----
	public final ForgeConfigSpec.BooleanValue debugMessages;

	/**
	 * Each push opens a named section and the matching pop closes it; a missing pop would place
	 * every later key inside the wrong section.
	 */
	private QuestConfig(ForgeConfigSpec.Builder builder) {
		builder.comment("Mastery levels granted when a mission is completed.").push("rewards");
		basicMasteryLevels = builder.comment("Mastery levels granted for completing a Basic (paper note) mission.")
				.defineInRange("basicMasteryLevels", 2, 0, 100);
		eliteMasteryLevels = builder.comment("Mastery levels granted for completing an Elite (gold note) mission.")
				.defineInRange("eliteMasteryLevels", 5, 0, 100);
		bossMasteryLevels = builder.comment("Mastery levels granted for slaying a boss target (Warden, Wither, Ender Dragon).")
				.defineInRange("bossMasteryLevels", 15, 0, 100);
		legendaryMasteryLevels = builder.comment("Mastery levels granted to EVERY category by the secret legendary mission.")
				.defineInRange("legendaryMasteryLevels", 20, 0, 100);
		// The minimum is 1 rather than 0, so the cap can never be zero.
		masteryLevelCap = builder.comment("The mastery level Cursed Fate caps at. A category at or above this is considered maxed.")
				.defineInRange("masteryLevelCap", 100, 1, 1000);
		skipMaxedCategories = builder.comment("Do not grant mastery to a category that is already maxed out.")
				.define("skipMaxedCategories", true);
		redirectMaxedRewards = builder.comment("If the reward category is maxed, give the mastery to another non-maxed category instead of wasting it.")
				.define("redirectMaxedRewards", true);
		builder.pop();

		builder.comment("Mission board behaviour.").push("board");
		resetIntervalMinutes = builder.comment("Minutes of real time between mission board refreshes.")
				.defineInRange("resetIntervalMinutes", 30, 1, 1440);
		// The upper bound of 3 means a config file cannot raise the active limit above three,
		// whatever value is written there.
		maxActiveMissions = builder.comment("How many missions a player may have active at once.")
				.defineInRange("maxActiveMissions", 3, 1, 3);
		legendaryChanceOneIn = builder.comment("Chance for the secret legendary mission to appear on the gold note: a 1-in-N roll per refresh.")
				.defineInRange("legendaryChanceOneIn", 25, 1, 10000);
		builder.pop();

		builder.push("misc");
		debugMessages = builder.comment("Print in-game chat messages when mission progress is detected. For troubleshooting only.")
				.define("debugMessages", false);
		builder.pop();
	}

	// ---- safe accessors (fall back if the spec isn't loaded yet) ----
	public static int basicLevels()       { return get(CONFIG.basicMasteryLevels, 2); }
	public static int eliteLevels()       { return get(CONFIG.eliteMasteryLevels, 5); }
	public static int bossLevels()        { return get(CONFIG.bossMasteryLevels, 15); }
	public static int legendaryLevels()   { return get(CONFIG.legendaryMasteryLevels, 20); }
	public static int levelCap()          { return get(CONFIG.masteryLevelCap, 100); }
	public static boolean skipMaxed()     { return get(CONFIG.skipMaxedCategories, true); }
	public static boolean redirectMaxed() { return get(CONFIG.redirectMaxedRewards, true); }
	public static int resetMinutes()      { return get(CONFIG.resetIntervalMinutes, 30); }
	public static int maxActive()         { return get(CONFIG.maxActiveMissions, 3); }
	public static int legendaryOneIn()    { return get(CONFIG.legendaryChanceOneIn, 25); }
	public static boolean debug()         { return get(CONFIG.debugMessages, false); }

	/**
	 * A value that is read before the spec has loaded throws IllegalStateException, which is
	 * caught so the fallback is returned instead. For example, a call to levelCap() that early
	 * returns 100. A null value also returns the fallback.
	 */
	private static <T> T get(ForgeConfigSpec.ConfigValue<T> value, T fallback) {
		try {
			T v = value.get();
			return v != null ? v : fallback;
		} catch (IllegalStateException e) {
			return fallback;
		}
	}
}
