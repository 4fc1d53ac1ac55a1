/*
 * Tests how game actions move accepted missions on. It reads ActiveQuest0 to ActiveQuest2 progress
 * from server data after accepting board slots, then checks which missions counted each kill, hit,
 * item, block, advancement, variable change or tick.
 */
package net.mcreator.cursedfatequests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

import org.junit.jupiter.api.Test;

/** Game events move the matching active missions on, and the client is synced. */
class ProgressTest extends GameTest {
	private List<Integer> progress() { return List.of(progress(0), progress(1), progress(2)); }

	@Test
	void killsCountByMobIdAndRivalsInGeneralOrByName() {
		game.act("join Alex");
		accept(0, "KillMobs", "minecraft:zombie", 5, "Basic");
		accept(1, "KillPlayer", "", 5, "Basic");
		accept(2, "KillPlayer", "Alex", 5, "Elite");
		// The skeleton counts for nothing and the zombie counts for slot 0. Each kill of Alex
		// counts for both the general and the named rival missions, giving 1, 2 and 2.
		game.act("kill minecraft:skeleton");
		game.act("kill minecraft:zombie");
		game.act("pvp Alex");
		game.act("pvp Alex");
		assertEquals(List.of(1, 2, 2), progress());
		assertEquals(1, client().m_128451_("ActiveQuest0_Progress"));
	}

	@Test
	void damageTakenAndOneShotsFromFullHealth() {
		accept(0, "TakeDamage", "", 10, "Basic");
		accept(1, "OneShotMob", "", 5, "Basic");
		accept(2, "OneShotHardMob", "", 5, "Elite");
		// Damage of 3 and 0.5 gives 4. The zombie and the golem each die in one hit, but only the
		// golem at 100 health counts as hard. The ravager killed in two hits counts for neither.
		game.act("hurt 3");
		game.act("hurt 0.5");
		game.act("kill minecraft:zombie");
		game.act("kill minecraft:iron_golem 100");
		LivingEntity worn = new LivingEntity("minecraft:ravager", game.player.level, UUID.randomUUID(), 100);
		worn.hurt(new DamageSource(game.player), 10);
		worn.hurt(new DamageSource(game.player), 90);
		assertEquals(List.of(4, 2, 1), progress());
	}

	@Test
	void netherFoodAndBreeding() {
		accept(0, "GoToNether", "", 2, "Basic");
		accept(1, "EatFood", "", 5, "Basic");
		accept(2, "BreedMobs", "", 5, "Basic");
		// Only the trip into the nether, the apple and the breed count. The return trip and the
		// potion do not.
		game.act("go nether");
		game.act("go overworld");
		game.act("eat minecraft:apple");
		MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(game.player, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft:potion")), 1)));
		game.act("breed");
		assertEquals(List.of(1, 1, 1), progress());
	}

	@Test
	void placingDirtAndPlantingByCropGroupOrAnyPlant() {
		accept(0, "PlantCrops", "minecraft:carrots", 5, "Basic");
		accept(1, "PlantCrops", "vegetables", 5, "Basic");
		accept(2, "PlantCrops", "plants", 5, "Basic");
		// Carrots count for all three missions, wheat for vegetables and plants, the sapling for
		// plants only, and stone for none, giving 1, 2 and 3.
		game.act("place minecraft:carrots");
		game.act("place minecraft:wheat");
		game.act("place minecraft:oak_sapling");
		game.act("place minecraft:stone");
		assertEquals(List.of(1, 2, 3), progress());

		game.act("/cursedfatemissions resetmissions");
		accept(0, "PlaceDirt", "", 2, "Elite");
		// A grass block does not count; only the dirt block does.
		game.act("place minecraft:grass_block");
		game.act("place minecraft:dirt");
		assertEquals(1, progress(0));
	}

	@Test
	void advancementsCountAsTasksOrChallenges() {
		accept(0, "CompleteAdvancement", "", 5, "Basic");
		accept(1, "CompleteChallengeAdvancement", "", 5, "Elite");
		// Task and goal frames both count for CompleteAdvancement, while the challenge counts only
		// for the Elite mission, giving 2, 1 and 0.
		game.act("advancement minecraft:story/mine_stone task");
		game.act("advancement minecraft:end/root goal");
		game.act("advancement minecraft:nether/all_potions challenge");
		game.act("earn minecraft:story/mine_stone");
		game.act("earn minecraft:end/root");
		game.act("earn minecraft:nether/all_potions");
		assertEquals(List.of(2, 1, 0), progress());
	}

	@Test
	void theFirstCastAbilityLocksATargetedMissionAndHeldAbilitiesCountOnce() throws InterruptedException {
		accept(0, "UseSpecificAbility", "", 10, "Basic");
		accept(1, "UseTargetedAbility", "", 10, "Elite");
		game.act("tick");
		// Each hold spans two ticks but counts once. Slot 0 counts all three holds. The targeted
		// mission locks onto slot 2, the first cast, so it counts 2 and its text names that slot.
		for (String ability : List.of("holdability2", "holdability3", "holdability2")) {
			game.act("var " + ability + " true");
			game.act("tick 2");
			game.act("var " + ability + " false");
			game.act("tick");
			Thread.sleep(300);
		}
		assertEquals(List.of(3, 2, 0), progress());
		assertEquals("Use Your Slot 2 Ability 10 Times", client().m_128461_("ActiveQuest1_Text"));
	}

	@Test
	void blackFlashCursedEnergyAndDomainCountEachChangeOnce() {
		accept(0, "LandBlackFlash", "", 5, "Elite");
		accept(1, "UseCursedEnergy", "", 100, "Basic");
		accept(2, "MaintainZone", "", 30, "Elite");
		// The fall from 50 to 38.5 adds 12 and the rise to 60 adds nothing. The black flash counts
		// once, and holding the domain over 39 ticks gives 2.
		game.act("var CursedEnegry 50");
		game.act("tick");
		game.act("var CursedEnegry 38.5");
		game.act("var BlackFlashBool true");
		game.act("var DomainExpansionBool true");
		game.act("tick 2");
		game.act("var CursedEnegry 60");
		game.act("tick 37");
		assertEquals(List.of(1, 12, 2), progress());
	}

	@Test
	void inventoryStructuresWalkingAndHealingAccumulate() {
		accept(0, "CollectItems", "minecraft:oak_log", 10, "Basic");
		accept(1, "FindStructure", "", 2, "Basic");
		accept(2, "TravelDistance", "", 1000, "Basic");
		// Only oak logs count, 3 plus 2, and the village counts once. Moves of 5 by -3 and 100 by
		// 0 give 108, which is 5 plus 3 plus 100.
		game.act("give minecraft:oak_log 3");
		game.act("give minecraft:coal 5");
		game.act("give minecraft:oak_log 2");
		game.act("tick");
		game.act("move 5 -3");
		game.act("tick 19");
		game.act("structure minecraft:village");
		game.act("tick 20");
		game.act("move 100 0");
		game.act("tick 20");
		assertEquals(List.of(5, 1, 108), progress());
		// A dimension change, heavy damage and a teleport add nothing to any of the three
		// missions.
		for (String jump : List.of("go nether", "hurt 100", "tp 500 500")) {
			game.act(jump);
			game.act("tick");
		}
		assertEquals(List.of(5, 1, 108), progress());

		game.act("/cursedfatemissions resetmissions");
		accept(0, "HealWithAny", "", 50, "Basic");
		accept(1, "HealWithRCT", "", 50, "Elite");
		// Each round heals 5 in two steps. HealWithAny counts both rounds for 10; HealWithRCT
		// counts only the round with RCT true, for 5.
		for (String rct : List.of("false", "true")) {
			game.act("var RCT " + rct);
			game.act("hurt 6");
			game.act("tick");
			game.act("heal 2.5");
			game.act("tick");
			game.act("heal 2.5");
			game.act("tick");
		}
		assertEquals(List.of(10, 5), List.of(progress(0), progress(1)));

		game.act("/cursedfatemissions resetmissions");
		// Healing done before the mission is accepted is not counted later.
		game.act("heal 20");
		game.act("tick");
		accept(0, "HealWithAny", "", 50, "Basic");
		game.act("tick");
		assertEquals(0, progress(0));
	}
}
