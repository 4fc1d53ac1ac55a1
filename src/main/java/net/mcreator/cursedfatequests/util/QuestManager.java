/*
 * Builds a per-player board of four generated missions, lets the player accept up to three of them
 * as active missions, advances their progress from game events, and pays mastery rewards when one
 * finishes. All state lives in the player's persistent data tag. Board_Quest<n>_* keys hold the
 * offer and ActiveQuest<n>_* keys hold accepted copies, so a running mission is untouched when the
 * board is refreshed. checkDailyReset calls populateBoard once the configured interval has passed,
 * and populateBoard fills each slot through rollUniqueQuestForSlot. assignQuestFromBoard copies a
 * slot into a free active slot. progress and onPlant feed bumpSlot, which closes the slot at its
 * goal, flags the board entry and calls executeRewards.
 */
package net.mcreator.cursedfatequests.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.cursedfatequests.QuestConfig;
import net.mcreator.cursedfatequests.QuestEvent;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.FrameType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class QuestManager {
    // Config-derived values; all quest tuning comes from QuestConfig.
    private static final Random RAND = new Random();

    /**
     * The 60L promotes the product to long arithmetic, so large minute values stay exact; for
     * example, 1440 minutes gives 86,400,000 ms.
     */
    public static long resetIntervalMs() {
        return QuestConfig.resetMinutes() * 60L * 1000L;
    }

    // --- THE VOCABULARY DATABASES ---
    private static final String[] BASIC_MOBS = {"minecraft:zombie", "minecraft:skeleton", "minecraft:creeper", "minecraft:spider", "minecraft:drowned", "minecraft:husk"};
    /**
     * The warden and wither entries are treated as bosses: the elite KillMobs roll gives them goal
     * 1, and executeRewards pays bossLevels for them.
     */
    private static final String[] ELITE_MOBS = {"minecraft:enderman", "minecraft:witch", "minecraft:phantom", "minecraft:warden", "minecraft:wither", "minecraft:ravager", "cursedfate:elephant_curse", "cursedfate:mouth_curse", "cursedfate:rugby_curse"};
    /**
     * sukunas_finger appears in both item pools; when it is rolled, the CollectItems case
     * overrides the goal and executeRewards adds 3 levels.
     */
    private static final String[] BASIC_ITEMS = {"minecraft:oak_log", "minecraft:gunpowder", "minecraft:coal", "minecraft:feather", "cursedfate:sukunas_finger", "minecraft:iron_nugget", "cursedfate:curse_residue"};
    private static final String[] ELITE_ITEMS = {"minecraft:iron_ingot", "minecraft:blaze_rod", "minecraft:gold_ingot", "cursedfate:sukunas_finger", "minecraft:diamond", "minecraft:ender_pearl", "cursedfate:special_grade_residue", "cursedfate:transfigured_soul"};
    private static final String[] HARD_MOBS = {"minecraft:warden", "minecraft:iron_golem", "minecraft:ravager", "minecraft:wither", "minecraft:ender_dragon", "minecraft:elder_guardian"};

    // crop grouping for the plant quest. PlantCrops progress keys go out FOR ALL THREE:
    // the exact block id ("minecraft:wheat"), its group ("vegetables"), and "plants" (any crop).
    // So quest text maps to the persisting "Extra" key just like the other quest types.
    private static final Set<String> VEGETABLE_BLOCKS = Set.of(
            "minecraft:wheat", "minecraft:carrots", "minecraft:potatoes", "minecraft:beetroots");
    /**
     * onPlant ignores any block id outside this set; it contains all of VEGETABLE_BLOCKS.
     */
    private static final Set<String> PLANT_BLOCKS = Set.of(
            "minecraft:wheat", "minecraft:carrots", "minecraft:potatoes", "minecraft:beetroots",
            "minecraft:nether_wart", "minecraft:sugar_cane", "minecraft:bamboo",
            "minecraft:bamboo_sapling", "minecraft:sweet_berry_bush", "minecraft:melon_stem",
            "minecraft:pumpkin_stem", "minecraft:oak_sapling", "minecraft:spruce_sapling",
            "minecraft:birch_sapling", "minecraft:jungle_sapling", "minecraft:acacia_sapling",
            "minecraft:dark_oak_sapling", "minecraft:cherry_sapling", "minecraft:mangrove_propagule");
    // which specific crop a "Plant X <crop>" quest may target
    private static final String[] VEGETABLE_PICKS = {
            "minecraft:wheat", "minecraft:carrots", "minecraft:potatoes", "minecraft:beetroots"};
    /**
     * Every pick is also in PLANT_BLOCKS, so any specific crop target can be reached through the
     * exact-id key that onPlant emits.
     */
    private static final String[] PLANT_PICKS = {
            "minecraft:wheat", "minecraft:carrots", "minecraft:potatoes", "minecraft:beetroots",
            "minecraft:sugar_cane", "minecraft:oak_sapling", "minecraft:sweet_berry_bush",
            "minecraft:nether_wart"};

    // How many template missions are on offer at once (3 basic + 1 advanced).
    // Player-assigned missions are capped separately by QuestConfig.maxActive().
    private static final int BOARD_SIZE = 4;
    /** Hard upper bound for player-assigned missions (board slot 3 = the advanced one). */
    public static final int MAX_ACTIVE = BOARD_SIZE - 1;

    // --- EXCLUSION LOGIC ---
    public static boolean isHeavenlyRestriction(Player player) {
        CompoundTag nbt = player.getPersistentData();
        // Any one condition is enough: the HeavenlyRestriction flag, or either energy value
        // reading exactly 0.0. It reads the persistent data tag, not the cursedVars tag used when
        // rolling missions.
        return nbt.m_128471_("HeavenlyRestriction") || nbt.m_128459_("CursedEnergyMax") == 0.0 || nbt.m_128459_("CursedEnergy") == 0.0;
    }

    // --- THE QUEST ENGINE ---
    public static void checkDailyReset(Player player) {
        CompoundTag nbt = player.getPersistentData();
        long now = System.currentTimeMillis();
        long cooldownMs = resetIntervalMs();

        // Fires when the LastQuestResetTime check fails or the interval has elapsed; with 60
        // minutes, a stamp 3,700,000 ms old triggers and one 3,500,000 ms old does not.
        if (!nbt.m_128441_("LastQuestResetTime") || (now - nbt.m_128454_("LastQuestResetTime")) >= cooldownMs) {
            // The time is stored before regenerating, so the next interval counts from this call.
            // Calls that don't trigger change nothing.
            nbt.m_128356_("LastQuestResetTime", now);
            populateBoard(player);
        }
    }

    public static void populateBoard(Player player) {
        CompoundTag nbt = player.getPersistentData();

        // 1. Snapshot the board currently on offer, so the refresh prefers missions the
        //    player did NOT just see (while still allowing any type that was previously
        //    completed/abandoned to come back).
        List<String> avoid = new ArrayList<>();
        // A never-filled slot reads as an empty type and is skipped, so the first board ever built
        // has nothing to avoid.
        for (int i = 0; i < BOARD_SIZE; i++) {
            String t = nbt.m_128461_("Board_Quest" + i + "_Type");
            if (!t.isEmpty()) avoid.add(t);
        }

        // Shared by all four rolls of this refresh, so each roll excludes types already picked; a
        // repeat can only come from the last-resort fallback in rollUniqueQuestForSlot.
        List<String> usedTypes = new ArrayList<>();

        // 2. The advanced mission is rolled first, into the top slot.
        rollUniqueQuestForSlot(player, BOARD_SIZE - 1, usedTypes, avoid);

        // Basic slots 0 to 2 follow the elite slot, so a type both pools share (KillMobs,
        // CollectItems, KillPlayer) that slot 3 took is excluded here.
        for (int i = 0; i < BOARD_SIZE - 1; i++) {
            rollUniqueQuestForSlot(player, i, usedTypes, avoid);
        }
    }

    // --- CLEAN QUEST-TEXT NORMALIZERS ---
    // Turn raw registry ids / English nouns into readable, grammatical quest wording.
    //   friendly("minecraft:oak_log") -> "Oak Log"
    //   countNoun("minecraft:oak_log", 7) -> "7 Oak Logs"
    //   countNoun("minecraft:oak_log", 1) -> "an Oak Log"
    private static String friendly(String registryId) {
        // Drops everything up to the first colon; for example, "cursedfate:curse_residue" becomes
        // "curse_residue", then "curse residue", then "Curse Residue".
        String s = registryId.contains(":") ? registryId.substring(registryId.indexOf(":") + 1) : registryId;
        s = s.replace("_", " ");
        // Drops the possessive "s", so the finger item reads "Sukuna Finger" and pluralizes to
        // "Sukuna Fingers".
        if (s.equals("sukunas finger")) s = "sukuna finger";
        return titleCase(s);
    }

    private static String titleCase(String s) {
        StringBuilder b = new StringBuilder();
        // Capitalizes only the first letter of each word and keeps the rest as is; empty pieces
        // from doubled spaces are skipped, and trim removes the trailing space.
        for (String w : s.split(" ")) {
            if (w.isEmpty()) continue;
            b.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1)).append(' ');
        }
        return b.toString().trim();
    }

    private static String pluralize(String name) {
        // Only the final word of a (possibly multi-word) name gets inflected.
        int sp = name.lastIndexOf(' ');
        // head keeps its trailing space, so "Ender Pearl" splits into "Ender " and "Pearl" and
        // rejoins as "Ender Pearls".
        String head = sp >= 0 ? name.substring(0, sp + 1) : "";
        String last = sp >= 0 ? name.substring(sp + 1) : name;
        String low = last.toLowerCase();
        String pl;
        // Sibilant endings take "es", for example "Witch" becomes "Witches"; any other ending
        // falls through to the plain "s" rule, as in "Gunpowder" to "Gunpowders".
        if (low.endsWith("s") || low.endsWith("x") || low.endsWith("z")
                || low.endsWith("sh") || low.endsWith("ch")) {
            pl = last + "es";
        } else if (low.endsWith("y") && last.length() > 1 && "aeiou".indexOf(low.charAt(low.length() - 2)) < 0) {
            pl = last.substring(0, last.length() - 1) + "ies";
        } else {
            pl = last + "s";
        }
        return head + pl;
    }

    private static String article(String name) {
        // Decides only by the first letter, giving "an Iron Ingot" and "a Zombie"; name must be
        // non-empty, which every pool id here satisfies.
        char c = Character.toLowerCase(name.charAt(0));
        return ("aeiou".indexOf(c) >= 0) ? "an" : "a";
    }

    private static String countNoun(String registryId, int count) {
        String name = friendly(registryId);
        // A count of 1 uses the article form, for example "Gather a Sukuna Finger"; any other
        // count gives a number and plural, for example "Exterminate 25 Husks".
        if (count == 1) return article(name) + " " + name;
        return count + " " + pluralize(name);
    }

    private static void rollUniqueQuestForSlot(Player player, int slot, List<String> usedTypes, List<String> avoid) {
        CompoundTag nbt = player.getPersistentData();
        // The profile flags come from QuestEvent.cursedVars over the serialized player, while the
        // board is written to nbt (the persistent data tag).
        CompoundTag fullNBT = player.serializeNBT();
        CompoundTag vars = QuestEvent.cursedVars(fullNBT);

        // --- ANALYZE THE CHARACTER PROFILE ---
        boolean rctUnlocked = vars.m_128471_("RCTUnlocked");
        // A positive DomainVarientNumber or a non-empty domain name means the player has a domain.
        boolean hasDomain = vars.m_128459_("DomainVarientNumber") > 0 || !vars.m_128461_("DomainExpansion").isEmpty();
        // This value gates UseCursedEnergy (at least 20) and bounds that mission's goal.
        double cursedEnergy = vars.m_128459_("CursedEnegry");

        boolean hasAbilities = false;
        // Checks AbilityNum1 through AbilityNum7; the first nonzero entry is enough.
        for (int i = 1; i <= 7; i++) {
            if (vars.m_128459_("AbilityNum" + i) != 0.0) {
                hasAbilities = true;
                break;
            }
        }

        // PvP quests are only sensible when there is more than one sorcerer around.
        int playersOnline = (player instanceof ServerPlayer sp)
                ? sp.f_8924_.m_6846_().m_11309_()
                : 1;

        // --- BUILD THE INTELLIGENT POOL ---
        List<String> availablePools = new ArrayList<>();

        // Slot 3 is the Elite slot and every other slot uses the basic pool. playersOnline is 1
        // for a player that isn't a ServerPlayer, so KillPlayer enters neither pool then.
        if (slot == BOARD_SIZE - 1) {
            // ELITE POOL
            availablePools.add("KillMobs");
            availablePools.add("CollectItems");
            availablePools.add("LandBlackFlash");
            availablePools.add("OneShotHardMob");

            // Added only while some CHALLENGE-frame advancement is unfinished, or when the player
            // isn't a ServerPlayer.
            if (hasIncompleteAdvancement(player, true)) availablePools.add("CompleteChallengeAdvancement");

            if (hasAbilities) availablePools.add("UseTargetedAbility");
            if (hasDomain) availablePools.add("MaintainZone");
            if (rctUnlocked) availablePools.add("HealWithRCT");

            if (playersOnline >= 2) availablePools.add("KillPlayer");
            // nextInt(max(1, n)) == 0 gives a 1-in-n chance per elite roll; with n = 100 that is
            // 1%, and with n of 1 or less PlaceDirt is always added.
            if (RAND.nextInt(Math.max(1, QuestConfig.legendaryOneIn())) == 0) availablePools.add("PlaceDirt"); // Legendary: Ultra Rare
        } else {
            // BASIC POOL
            availablePools.add("KillMobs");
            availablePools.add("CollectItems");
            availablePools.add("TravelDistance");
            availablePools.add("GoToNether");
            availablePools.add("EatFood");
            availablePools.add("TakeDamage");
            availablePools.add("OneShotMob");
            availablePools.add("BreedMobs");
            availablePools.add("FindStructure");
            availablePools.add("HealWithAny");
            availablePools.add("PlantCrops");

            if (hasIncompleteAdvancement(player, false)) availablePools.add("CompleteAdvancement");

            if (hasAbilities) availablePools.add("UseSpecificAbility");
            // With at least 20 energy, the UseCursedEnergy goal bound is at least 10, for example
            // a goal of 1 to 10 at exactly 20.
            if (cursedEnergy >= 20) availablePools.add("UseCursedEnergy");
            if (playersOnline >= 2) availablePools.add("KillPlayer");
        }

        // Prefer a type that isn't on the current board (forces variety while
        // leaving an earlier completed/abandoned type eligible again).
        availablePools.removeAll(usedTypes);
        List<String> preferred = new ArrayList<>(availablePools);
        preferred.removeAll(avoid);
        if (!preferred.isEmpty()) {
            availablePools = preferred;
        }

        // Safety net: fall back to the universal-safe types and never repeat an
        // already-rolled type on this board.
        if (availablePools.isEmpty()) {
            // The fallback is LandBlackFlash for the elite slot and TravelDistance otherwise; if
            // that type is already used, TravelDistance is added anyway.
            availablePools.add(slot == BOARD_SIZE - 1 ? "LandBlackFlash" : "TravelDistance");
            availablePools.removeAll(usedTypes);
            if (availablePools.isEmpty()) availablePools.add("TravelDistance");
        }

        // Shuffling and taking index 0 is a uniform pick among the remaining candidates.
        Collections.shuffle(availablePools, RAND);
        String selectedType = availablePools.get(0);
        usedTypes.add(selectedType);

        String difficulty = (slot == BOARD_SIZE - 1) ? "Elite" : "Basic";
        String text = "";
        int goal = 10;
        // Every type either pool can yield has a case below, so these are just initial values.
        // extra stays "" for types that never set it, so a non-null extraMatch in progress cannot
        // match those missions.
        String extra = "";

        // --- DYNAMIC QUEST GENERATOR ---
        switch (selectedType) {
            case "KillMobs" -> {
                if (difficulty.equals("Basic")) {
                    extra = BASIC_MOBS[RAND.nextInt(BASIC_MOBS.length)];
                    // The goal is 5, 10, 15 or 20.
                    goal = 5 + RAND.nextInt(4) * 5;
                } else if (RAND.nextBoolean()) {
                    extra = ELITE_MOBS[RAND.nextInt(ELITE_MOBS.length)];
                    // Elite kills target 3, 5 or 7 of one elite mob, except the boss ids, which
                    // need just 1.
                    goal = (extra.equals("minecraft:warden") || extra.equals("minecraft:wither") || extra.equals("minecraft:ender_dragon")) ? 1 : (3 + RAND.nextInt(3) * 2);
                } else {
                    extra = BASIC_MOBS[RAND.nextInt(BASIC_MOBS.length)];
                    // Bulk kills of a basic mob need 25 to 40; any goal above 10 earns an extra
                    // level in executeRewards.
                    goal = 25 + RAND.nextInt(4) * 5;
                }
                text = "Exterminate " + countNoun(extra, goal);
            }
            case "CollectItems" -> {
                if (difficulty.equals("Basic")) {
                    extra = BASIC_ITEMS[RAND.nextInt(BASIC_ITEMS.length)];
                    // Basic gathers need 5 to 20; the elite branches below need 25 to 40 of a
                    // basic item, or 8, 12 or 16 of an elite one.
                    goal = 5 + RAND.nextInt(4) * 5;
                } else {
                    if (RAND.nextBoolean()) {
                        extra = BASIC_ITEMS[RAND.nextInt(BASIC_ITEMS.length)];
                        goal = 25 + RAND.nextInt(4) * 5;
                    } else {
                        extra = ELITE_ITEMS[RAND.nextInt(ELITE_ITEMS.length)];
                        goal = 8 + RAND.nextInt(3) * 4;
                    }
                }
                if (extra.contains("sukunas_finger")) {
                    // Applied after the pool roll, so it replaces any bulk count: Basic needs 1 or
                    // 2 fingers, Elite needs 4 to 10.
                    goal = difficulty.equals("Basic") ? (1 + RAND.nextInt(2)) : (4 + RAND.nextInt(7));
                }
                text = "Gather " + countNoun(extra, goal);
            }
            case "TravelDistance" -> {
                // Basic distances are 400 to 700 in steps of 100; Elite distances are 1000 to 2000
                // in steps of 200.
                goal = difficulty.equals("Basic") ? (400 + RAND.nextInt(4) * 100) : (1000 + RAND.nextInt(6) * 200);
                text = "Travel " + goal + " Blocks";
            }
            case "LandBlackFlash" -> {
                // The goal is 1 to 3, and only 1 takes the singular wording.
                goal = 1 + RAND.nextInt(3);
                text = goal == 1 ? "Land a Black Flash" : "Land " + goal + " Black Flashes";
            }
            case "MaintainZone" -> {
                goal = 30;
                text = "Maintain a Domain for 30 Seconds";
            }
            case "HealWithRCT" -> {
                // The goal is 40 to 80 HP in steps of 10.
                goal = 40 + (RAND.nextInt(5) * 10);
                text = "Restore " + goal + " HP using RCT";
            }
            case "HealWithAny" -> {
                // The goal is 20 to 50 HP in steps of 10.
                goal = 20 + (RAND.nextInt(4) * 10);
                text = "Restore " + goal + " HP";
            }
            case "UseSpecificAbility" -> {
                // The goal is 10 or 12; the empty extra means progress matches on type alone.
                goal = 10 + (RAND.nextInt(2) * 2);
                text = "Use Any Abilities " + goal + " Times";
                extra = "";
            }
            case "UseTargetedAbility" -> {
                // The goal is 8, 9 or 10.
                goal = 8 + RAND.nextInt(3);
                text = "Use the Next Ability You Cast " + goal + " Times";
                extra = "";
            }
            case "GoToNether" -> {
                goal = 1;
                text = "Travel to the Nether";
            }
            case "EatFood" -> {
                // The goal is 4, 6, 8 or 10.
                goal = 4 + (RAND.nextInt(4) * 2);
                text = "Eat Food " + goal + " Times";
            }
            case "TakeDamage" -> {
                // Upper bound for the roll: half the player's max health.
                int maxHp = Math.max(1, (int) (player.m_21233_() / 2.0F));
                goal = 2 + RAND.nextInt(maxHp);
                text = "Take " + goal + " Damage";
            }
            case "UseCursedEnergy" -> {
                // For example, 50 energy gives maxCe 25 and a goal from 1 to 25; the floor of 1
                // keeps nextInt's bound positive.
                int maxCe = Math.max(1, (int) (cursedEnergy / 2.0));
                goal = 1 + RAND.nextInt(maxCe);
                text = "Spend " + goal + " Cursed Energy";
            }
            case "BreedMobs" -> {
                // The goal is 2 to 5.
                goal = 2 + RAND.nextInt(4);
                text = goal == 1 ? "Breed an Animal" : "Breed " + goal + " Animals";
            }
            case "OneShotMob" -> {
                // The goal is 1 to 3.
                goal = 1 + RAND.nextInt(3);
                text = goal == 1 ? "One-Shot a Mob" : "One-Shot " + goal + " Mobs";
            }
            case "OneShotHardMob" -> {
                goal = 1;
                text = "One-Shot a Powerful Foe";
            }
            case "CompleteAdvancement" -> {
                goal = 1;
                text = "Complete an Advancement";
            }
            case "FindStructure" -> {
                goal = 1;
                text = "Discover a Structure";
            }
            case "PlantCrops" -> {
                // one pool of plant instructions: a vegetable group, a specific crop, or any plant.
                goal = 5 + RAND.nextInt(6);
                // Each variant has a 1-in-4 chance. extra is always one of the three keys onPlant
                // emits (exact id, "vegetables" or "plants"), so the stored quest can match a
                // plant event. Wheat can be picked by either specific-crop variant.
                int variant = RAND.nextInt(4);
                if (variant == 0) {
                    extra = "vegetables"; text = "Plant " + goal + " Vegetables";
                } else if (variant == 1) {
                    extra = VEGETABLE_PICKS[RAND.nextInt(VEGETABLE_PICKS.length)];
                    // This gives, for example, "Plant 7 Carrots".
                    text = "Plant " + goal + " " + plantDisplay(extra);
                } else if (variant == 2) {
                    extra = "plants"; text = "Plant " + goal + " Plants";
                } else {
                    extra = PLANT_PICKS[RAND.nextInt(PLANT_PICKS.length)];
                    text = "Plant " + goal + " " + plantDisplay(extra);
                }
            }
            case "CompleteChallengeAdvancement" -> {
                goal = 1;
                text = "Complete a Challenge Advancement";
            }
            case "PlaceDirt" -> {
                goal = 1;
                text = "Place a Single Dirt Block";
            }
            case "KillPlayer" -> {
                // PvP: only rolled once another sorcerer is online. Elite versions name a
                // specific online rival as the target.
                goal = 1;
                // Only Elite missions name a target. The chosen player's m_36316_().getName()
                // becomes extra, so only a progress call passing that same name as extraMatch is
                // filtered by it; incrementProgress ignores extra.
                if (difficulty.equals("Elite") && player instanceof ServerPlayer sp) {
                    List<ServerPlayer> others = new ArrayList<>(sp.f_8924_.m_6846_().m_11314_());
                    // Drops the requesting player by comparing m_20148_ values, so a player is
                    // never offered themselves.
                    others.removeIf(p -> p.m_20148_().equals(player.m_20148_()));
                    if (!others.isEmpty()) {
                        extra = others.get(RAND.nextInt(others.size())).m_36316_().getName();
                        text = "Defeat " + extra + " in Combat";
                    } else {
                        text = "Defeat a Rival Sorcerer";
                    }
                } else {
                    text = "Defeat a Rival Sorcerer";
                }
            }
        }

        // --- SAVE THE TEMPLATE ---
        nbt.m_128359_("Board_Quest" + slot + "_Type", selectedType);
        nbt.m_128405_("Board_Quest" + slot + "_Goal", goal);
        nbt.m_128359_("Board_Quest" + slot + "_Text", text);
        nbt.m_128359_("Board_Quest" + slot + "_Extra", extra);
        nbt.m_128359_("Board_Quest" + slot + "_Difficulty", difficulty);
        nbt.m_128379_("Board_Quest" + slot + "_Completed", false);
    }

    // --- MISSION MULTIPLICITY & PROGRESSION ----------------------------------------
    // Up to min(MAX_ACTIVE, QuestConfig.maxActive()) missions can run at once. Progress is
    // addressed by TYPE (+ optional "extra" target); Board_Quest is only the source/template
    // and is never read at completion.

    public static boolean slotActive(CompoundTag nbt, int i) { return nbt.m_128471_("ActiveQuest" + i + "_Active"); }

    public static int countActive(CompoundTag nbt) {
        int c = 0;
        // Counts only indices 0 to MAX_ACTIVE - 1, the same range every other active-slot loop
        // uses.
        for (int i = 0; i < MAX_ACTIVE; i++) if (slotActive(nbt, i)) c++;
        return c;
    }

    /** True if an active (unfinished) quest of this type exists. */
    public static boolean hasActive(Player player, String type) {
        return activeIndexOf(player.getPersistentData(), type) >= 0;
    }

    /** The active slot of this type that still needs progress, or -1. */
    public static int activeIndexOf(CompoundTag nbt, String type) {
        // Returns the lowest matching index and skips slots whose Progress has reached Goal.
        // bumpSlot also clears Active at the goal, so normally an active slot is unfinished.
        for (int i = 0; i < MAX_ACTIVE; i++)
            if (slotActive(nbt, i) && nbt.m_128461_("ActiveQuest" + i + "_Type").equals(type)
                    && nbt.m_128451_("ActiveQuest" + i + "_Progress") < nbt.m_128451_("ActiveQuest" + i + "_Goal")) return i;
        return -1;
    }

    private static int firstFreeActive(CompoundTag nbt) {
        // allowed is min(3, max(1, config)): a config of 0 gives 1, 2 gives 2, and 10 gives 3.
        // Reaching that count refuses the mission even if a slot is free.
        int allowed = Math.min(MAX_ACTIVE, Math.max(1, QuestConfig.maxActive()));
        if (countActive(nbt) >= allowed) return -1;
        for (int i = 0; i < MAX_ACTIVE; i++) if (!slotActive(nbt, i)) return i;
        return -1;
    }

    private static void writeActiveSlot(CompoundTag nbt, int i, int boardSlot) {
        // Copies the board fields, so a later board refresh doesn't alter this mission. Progress
        // restarts at 0, and BoardSlot records the origin for the duplicate check and the
        // Completed flag.
        String p = "ActiveQuest" + i + "_";
        nbt.m_128379_(p + "Active", true);
        nbt.m_128359_(p + "Type", nbt.m_128461_("Board_Quest" + boardSlot + "_Type"));
        nbt.m_128405_(p + "Goal", nbt.m_128451_("Board_Quest" + boardSlot + "_Goal"));
        nbt.m_128359_(p + "Text", nbt.m_128461_("Board_Quest" + boardSlot + "_Text"));
        nbt.m_128359_(p + "Extra", nbt.m_128461_("Board_Quest" + boardSlot + "_Extra"));
        nbt.m_128359_(p + "Difficulty", nbt.m_128461_("Board_Quest" + boardSlot + "_Difficulty"));
        nbt.m_128405_(p + "Progress", 0);
        nbt.m_128405_(p + "BoardSlot", boardSlot);
    }

    public static void assignQuestFromBoard(Player player, int boardSlot, String difficulty, boolean replace) {
        CompoundTag nbt = player.getPersistentData();
        // A board mission that is already running can't be accepted a second time.
        for (int i = 0; i < MAX_ACTIVE; i++)
            if (slotActive(nbt, i) && nbt.m_128451_("ActiveQuest" + i + "_BoardSlot") == boardSlot) {
                // The match is by board slot number, not by type, so after a refresh the new
                // mission in that slot is refused while the older one from it is still active.
                player.m_213846_(Component.m_237113_("§eThat mission is already active."));
                return;
            }
        if (replace) {
            // Clears every active flag, leaving the other keys in place but unused, and puts the
            // mission in slot 0 whatever the configured cap is.
            for (int i = 0; i < MAX_ACTIVE; i++) nbt.m_128379_("ActiveQuest" + i + "_Active", false);
            writeActiveSlot(nbt, 0, boardSlot);
            player.m_213846_(Component.m_237113_("§eMissions Replaced: §a" + nbt.m_128461_("ActiveQuest0_Text")));
        } else {
            // Only the non-replace path respects the configured cap, through firstFreeActive.
            int free = firstFreeActive(nbt);
            if (free < 0) {
                int allowed = Math.min(MAX_ACTIVE, Math.max(1, QuestConfig.maxActive()));
                player.m_213846_(Component.m_237113_("§cYou already have " + allowed + " active missions. Abandon one first."));
                return;
            }
            writeActiveSlot(nbt, free, boardSlot);
            player.m_213846_(Component.m_237113_("§aMission Accepted: §f" + nbt.m_128461_("ActiveQuest" + free + "_Text")));
        }
    }

    private static boolean hasIncompleteAdvancement(Player player, boolean challenge) {
        if (player instanceof ServerPlayer sp) {
            // Walks every advancement the server knows and skips those with no display info. It
            // returns true at the first unfinished one whose CHALLENGE-frame status matches the
            // challenge argument, and false if none remains.
            for (Advancement adv : sp.f_8924_.m_129889_().m_136028_()) {
                DisplayInfo display = adv.m_138320_();
                if (display == null) continue;
                boolean isChallenge = display.m_14992_() == FrameType.CHALLENGE;
                if (isChallenge != challenge) continue;
                if (!sp.m_8960_().m_135996_(adv).m_8193_()) return true;
            }
            return false;
        }
        return true; // Not a server player: assume one is still open
    }

    // Friendly display names for the PlantCrops pool (used to build the quest text).
    private static String plantDisplay(String blockId) {
        return switch (blockId) {
            case "minecraft:wheat" -> "Wheat";
            case "minecraft:carrots" -> "Carrots";
            case "minecraft:potatoes" -> "Potatoes";
            case "minecraft:beetroots" -> "Beetroots";
            case "minecraft:nether_wart" -> "Nether Wart";
            case "minecraft:sugar_cane" -> "Sugar Cane";
            case "minecraft:sweet_berry_bush" -> "Sweet Berry Bushes";
            case "minecraft:melon_stem" -> "Melon Seeds";
            case "minecraft:pumpkin_stem" -> "Pumpkin Seeds";
            // Appends "s" directly, so "minecraft:oak_sapling" becomes "Oak Saplings".
            default -> friendly(blockId) + "s"; // e.g. saplings
        };
    }

    /**
     * A crop got planted. Progress keys go out for all three matchers — the exact block
     * id, its group ("vegetables"), and "plants" (any crop) — so every persisted quest
     * text maps onto one.
     */
    public static void onPlant(Player player, String blockId) {
        if (!PLANT_BLOCKS.contains(blockId)) return;
        // Each of these calls matches a mission only when the key equals its extra, so a single
        // mission advances at most once per plant. Planting carrots moves a "minecraft:carrots",
        // "vegetables" or "plants" mission by 1 each, and each call may sync separately.
        progress(player, "PlantCrops", blockId, 1);
        if (VEGETABLE_BLOCKS.contains(blockId)) progress(player, "PlantCrops", "vegetables", 1);
        progress(player, "PlantCrops", "plants", 1);
    }

    /** Abandon the highest-numbered active mission. */
    public static void cancelActiveQuest(Player player) {
        CompoundTag nbt = player.getPersistentData();
        // Scans from the top slot down and only clears the Active flag, so the board entry stays
        // open and no reward is paid.
        for (int i = MAX_ACTIVE - 1; i >= 0; i--) {
            if (slotActive(nbt, i)) {
                nbt.m_128379_("ActiveQuest" + i + "_Active", false);
                player.m_213846_(Component.m_237113_("§cMission Abandoned: §7" + nbt.m_128461_("ActiveQuest" + i + "_Text")));
                return;
            }
        }
    }

    // Every active mission of this type progresses by `amount`; matching is (type, optional extra).
    public static void incrementProgress(Player player, String type, int amount) {
        // A null extraMatch advances every active mission of the type regardless of its extra,
        // including a named KillPlayer target.
        progress(player, type, null, amount);
    }

    public static void progress(Player player, String type, String extraMatch, int amount) {
        CompoundTag nbt = player.getPersistentData();
        boolean changed = false;
        for (int i = 0; i < MAX_ACTIVE; i++) {
            // Every matching slot advances, not just the first, so two missions of one type both
            // progress.
            if (!slotActive(nbt, i)) continue;
            if (!nbt.m_128461_("ActiveQuest" + i + "_Type").equals(type)) continue;
            if (extraMatch != null && !extraMatch.equals(nbt.m_128461_("ActiveQuest" + i + "_Extra"))) continue;
            if (bumpSlot(player, nbt, i, amount)) changed = true;
        }
        // Syncs once after the loop, and only if at least one slot changed.
        if (changed && player instanceof ServerPlayer sp) QuestEvent.syncToClient(sp);
    }

    private static boolean bumpSlot(Player player, CompoundTag nbt, int i, int amount) {
        String p = "ActiveQuest" + i + "_";
        int current = nbt.m_128451_(p + "Progress");
        int goal = nbt.m_128451_(p + "Goal");
        // A finished slot reports no change, so a mission can't pay a second reward.
        if (current >= goal) return false;
        // Clamps to the goal; for example, goal 10, current 8 and amount 5 store 10 and complete
        // the mission.
        int next = Math.min(goal, current + amount);
        nbt.m_128405_(p + "Progress", next);
        if (next >= goal) {
            // Active is cleared before rewards run. The stored BoardSlot marks the originating
            // board entry as Completed, and rewards use the slot's own copied fields.
            nbt.m_128379_(p + "Active", false);
            int boardSlot = nbt.m_128451_(p + "BoardSlot");
            nbt.m_128379_("Board_Quest" + boardSlot + "_Completed", true);
            player.m_213846_(Component.m_237113_("§6§lMISSION COMPLETE §r§7" + nbt.m_128461_(p + "Text")));
            executeRewards(player, nbt.m_128461_(p + "Difficulty"), nbt.m_128461_(p + "Type"),
                    nbt.m_128461_(p + "Extra"), goal);
        }
        return true;
    }

    /**
     * This order sets which categories the legendary reward goes through and which ones the
     * redirect can pick from.
     */
    private static final String[] MASTERY_CATEGORIES = {"CE", "Weapon", "Innate", "Melee"};

    /** The mastery variable backing a category. */
    private static String masteryVar(String category) {
        // Melee maps to StrengthMastery; an unknown category gives null, which isMaxed treats as
        // not capped.
        return switch (category) {
            case "CE" -> "CEMastery";
            case "Weapon" -> "WeaponMastery";
            case "Innate" -> "InnateMastery";
            case "Melee" -> "StrengthMastery";
            default -> null;
        };
    }

    /** At/over the configured level cap in this category. */
    private static boolean isMaxed(CompoundTag vars, String category) {
        String v = masteryVar(category);
        return v != null && vars.m_128459_(v) >= QuestConfig.levelCap();
    }

    /** Grants mastery levels through the mod's own command. */
    private static void runMastery(ServerPlayer serverPlayer, String category, int levels) {
        // Zero or negative levels issue no command, though callers may still announce the grant.
        if (levels <= 0) return;
        // Runs "cursedfate AddMastery Levels <category> <levels> <name>" through the server
        // command dispatcher, with the player's source adjusted by m_81324_().m_81325_(4).
        serverPlayer.f_8924_.m_129892_().m_230957_(
                serverPlayer.m_20203_().m_81324_().m_81325_(4),
                "cursedfate AddMastery Levels " + category + " " + levels + " " + serverPlayer.m_6302_());
    }

    private static void executeRewards(Player player, String difficulty, String type, String extra, int goal) {
        // A player that isn't a ServerPlayer gets no effects and no reward.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // Visual / Audio Flair
        serverPlayer.f_8924_.m_129892_().m_230957_(serverPlayer.m_20203_().m_81324_().m_81325_(4), "playsound minecraft:ui.toast.challenge_complete master " + player.m_6302_());
        serverPlayer.f_8924_.m_129892_().m_230957_(serverPlayer.m_20203_().m_81324_().m_81325_(4), "particle minecraft:totem_of_undying ~ ~1 ~ 0.5 0.5 0.5 0.1 50");

        // Read once before any grant, so the cap checks below use pre-reward mastery values,
        // including inside the legendary loop.
        CompoundTag vars = QuestEvent.cursedVars(player.serializeNBT());
        boolean skipMaxed = QuestConfig.skipMaxed(); // true ⇒ never spend levels on a capped stat

        // Legendary Reward: PlaceDirt grants legendaryLevels to every category at once
        // (capped ones are skipped when skipMaxed is on).
        if (type.equals("PlaceDirt")) {
            // Each eligible category gets the full amount; for example, 5 levels with Weapon
            // capped and skipMaxed on gives +5 to CE, Innate and Melee.
            int amount = QuestConfig.legendaryLevels();
            List<String> granted = new ArrayList<>();
            for (String cat : MASTERY_CATEGORIES) {
                if (skipMaxed && isMaxed(vars, cat)) continue; // don't waste levels on a capped stat
                runMastery(serverPlayer, cat, amount);
                granted.add(cat);
            }
            if (granted.isEmpty()) {
                player.m_213846_(Component.m_237113_("§6§lLEGENDARY REWARD §r§7- every mastery is already maxed out"));
            } else {
                player.m_213846_(Component.m_237113_("§6§lLEGENDARY REWARD: §r§e+" + amount + " Mastery Levels to " + String.join(", ", granted)));
            }
            return;
        }

        // The base comes from the difficulty stored on the mission.
        int levels = difficulty.equals("Elite") ? QuestConfig.eliteLevels() : QuestConfig.basicLevels();

        // A boss target replaces the base with bossLevels; any other kill goal above 10 adds 1, so
        // basicLevels 2 with goal 15 pays 3. Fingers add 3 on top of the base.
        if (type.equals("KillMobs")) {
            if (extra.equals("minecraft:warden") || extra.equals("minecraft:wither") || extra.equals("minecraft:ender_dragon")) {
                levels = QuestConfig.bossLevels();
            } else if (goal > 10) {
                levels += 1;
            }
        } else if (type.equals("CollectItems") && extra.contains("sukunas_finger")) {
            levels += 3;
        }

        // Pick the mastery category that matches the mission...
        String category = "CE";
        // Types not listed below, such as TravelDistance or EatFood, keep the CE default.
        if (type.equals("KillMobs") || type.equals("OneShotHardMob")) {
            category = "Weapon";
        } else if (type.equals("CollectItems")) {
            category = "Innate";
        } else if (type.equals("BreedMobs") || type.equals("PlantCrops")) {
            category = "Innate";
        } else if (type.equals("LandBlackFlash") || type.equals("UseSpecificAbility") || type.equals("UseTargetedAbility")
                || type.equals("OneShotMob") || type.equals("KillPlayer")) {
            // Combat missions feed Melee (strength) mastery.
            category = "Melee";
        }

        // ...unless that stat is already capped: then redirect to an open category, or, if
        // everything is capped or redirection is off, award nothing.
        if (skipMaxed && isMaxed(vars, category)) {
            String redirected = null;
            // With redirection on, a random category still under the cap is picked, which is never
            // the capped one. Otherwise, or if all four are capped, nothing is awarded.
            if (QuestConfig.redirectMaxed()) {
                List<String> open = new ArrayList<>();
                for (String cat : MASTERY_CATEGORIES) if (!isMaxed(vars, cat)) open.add(cat);
                if (!open.isEmpty()) redirected = open.get(RAND.nextInt(open.size()));
            }
            if (redirected == null) {
                player.m_213846_(Component.m_237113_("§7" + category + " mastery is already maxed - no mastery awarded."));
                return;
            }
            player.m_213846_(Component.m_237113_("§7" + category + " mastery is maxed - redirected to " + redirected + "."));
            category = redirected;
        }

        // levels may have been changed by the boss, bulk or finger rules above, and category by
        // the redirect.
        runMastery(serverPlayer, category, levels);
        player.m_213846_(Component.m_237113_("§bRewards Granted: §f+" + levels + " Mastery Levels added to " + category));
    }
}
