/*
 * Advances quest progress from server-side game events and from per-tick player state, and carries
 * the three network messages that select, cancel and sync quests. Each event handler turns a game
 * action into a quest type name and passes it to QuestManager.progress or incrementProgress. The
 * tick handler compares the cursed-fate variable compound with per-player snapshots kept in static
 * maps keyed by UUID, so it can spot rising flags, drops in energy and healing. syncToClient
 * copies the board and active-quest keys into one compound and sends it to that player; both
 * serverbound handlers apply their change on the server thread and then call it, so the client
 * sees the new state.
 */
package net.mcreator.cursedfatequests;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.cursedfatequests.util.QuestManager;
import net.mcreator.cursedfatequests.world.inventory.MissionBoardGuiMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber
public class QuestEvent {
	private static boolean debug() { return QuestConfig.debug(); }

	/**
	 * Last block position per player, used for TravelDistance; cleared on dimension change,
	 * respawn and teleport so that those jumps are never counted as travel.
	 */
	private static final HashMap<UUID, BlockPos> lastPlayerPos = new HashMap<>();
	/**
	 * Time in ms of the last counted ability use; handleAbilityUsed ignores another use within 250
	 * ms of it.
	 */
	private static final HashMap<UUID, Long> lastAbilityUseTime = new HashMap<>();
	/**
	 * Time in ms of the last counted Black Flash, used for a 700 ms debounce.
	 */
	private static final HashMap<UUID, Long> lastBlackFlashTime = new HashMap<>();

	/**
	 * Previous tick's flag state as a string with one '0' or '1' per ABILITY_FLAGS entry, in the
	 * same order.
	 */
	private static final HashMap<UUID, String> lastAbilityState = new HashMap<>();
	/**
	 * Previous tick's Black Flash bool and screen number, compared with the current values to find
	 * a rising edge.
	 */
	private static final HashMap<UUID, Boolean> lastBlackFlashBool = new HashMap<>();
	private static final HashMap<UUID, Double> lastBlackFlashScreenNum = new HashMap<>();
	/**
	 * Previous tick's cursed energy; a lower current value counts as energy used.
	 */
	private static final HashMap<UUID, Double> lastCursedEnergy = new HashMap<>();

	/**
	 * Client and server accept each other only when this string is equal on both sides.
	 */
	private static final String PROTOCOL_VERSION = "1";

	/**
	 * Flag names read from the vars compound each tick; an entry's array index is also its
	 * character position in the state string.
	 */
	private static final String[] ABILITY_FLAGS;
	static {
		// Builds 34 names: "holdability", then holdability1 to holdability11, then toggledability1
		// to toggledability22.
		List<String> f = new ArrayList<>();
		f.add("holdability");
		for (int i = 1; i <= 11; i++) f.add("holdability" + i);
		for (int i = 1; i <= 22; i++) f.add("toggledability" + i);
		ABILITY_FLAGS = f.toArray(new String[0]);
	}

	// ==========================================
	// NETWORKING
	// ==========================================
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath("cursed_fate_quests", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	static {
		// Ids are handed out 0, 1, 2 in registration order, so a new message must be appended to
		// keep the existing ids matching on both sides.
		int id = 0;
		CHANNEL.registerMessage(id++, ServerboundSelectQuestPacket.class, ServerboundSelectQuestPacket::encode, ServerboundSelectQuestPacket::decode, ServerboundSelectQuestPacket::handle);
		CHANNEL.registerMessage(id++, ClientboundSyncBoardPacket.class, ClientboundSyncBoardPacket::encode, ClientboundSyncBoardPacket::decode, ClientboundSyncBoardPacket::handle);
		CHANNEL.registerMessage(id++, ServerboundCancelQuestPacket.class, ServerboundCancelQuestPacket::encode, ServerboundCancelQuestPacket::decode, ServerboundCancelQuestPacket::handle);
	}

	/** Push board + active-quest state to the player. */
	public static void syncToClient(ServerPlayer sp) {
		// A fresh compound, so only the keys listed below are sent, not the player's whole
		// persistent data.
		net.minecraft.nbt.CompoundTag data = new net.minecraft.nbt.CompoundTag();
		net.minecraft.nbt.CompoundTag p = sp.getPersistentData();
		// Mission board slots
		for (int slot = 0; slot < 4; slot++) {
			// Board slots 0 to 3; each key is copied only when stored, so an unset entry stays
			// absent from the packet rather than arriving as a default value.
			if (p.m_128441_("Board_Quest" + slot + "_Type")) data.m_128359_("Board_Quest" + slot + "_Type", p.m_128461_("Board_Quest" + slot + "_Type"));
			if (p.m_128441_("Board_Quest" + slot + "_Goal")) data.m_128405_("Board_Quest" + slot + "_Goal", p.m_128451_("Board_Quest" + slot + "_Goal"));
			if (p.m_128441_("Board_Quest" + slot + "_Text")) data.m_128359_("Board_Quest" + slot + "_Text", p.m_128461_("Board_Quest" + slot + "_Text"));
			if (p.m_128441_("Board_Quest" + slot + "_Completed")) data.m_128379_("Board_Quest" + slot + "_Completed", p.m_128471_("Board_Quest" + slot + "_Completed"));
		}
		// Sent unconditionally together with the interval, so the client gets both even before any
		// reset time has been stored.
		data.m_128356_("LastQuestResetTime", p.m_128454_("LastQuestResetTime"));
		data.m_128356_("QuestResetIntervalMs", QuestManager.resetIntervalMs());
		// Active quest slots
		for (int i = 0; i < QuestManager.MAX_ACTIVE; i++) {
			String k = "ActiveQuest" + i + "_";
			// The Active flag is written for every slot, so an empty slot arrives as an explicit
			// false; the other fields only when present.
			data.m_128379_(k + "Active", p.m_128471_(k + "Active"));
			if (p.m_128441_(k + "Text")) data.m_128359_(k + "Text", p.m_128461_(k + "Text"));
			if (p.m_128441_(k + "Progress")) data.m_128405_(k + "Progress", p.m_128451_(k + "Progress"));
			if (p.m_128441_(k + "Goal")) data.m_128405_(k + "Goal", p.m_128451_(k + "Goal"));
			if (p.m_128441_(k + "Type")) data.m_128359_(k + "Type", p.m_128461_(k + "Type"));
			if (p.m_128441_(k + "Difficulty")) data.m_128359_(k + "Difficulty", p.m_128461_(k + "Difficulty"));
		}
		// Sent only to this player.
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new ClientboundSyncBoardPacket(data));
	}

	/** Cursed-fate player-variables compound.
	 *  Read from "ForgeCaps" when present, otherwise found by searching the
	 *  player's NBT for a known variable key; empty if neither works. */
	public static net.minecraft.nbt.CompoundTag cursedVars(net.minecraft.nbt.CompoundTag full) {
		// The capability path is tried first; if either level is missing, the deep search below
		// runs on the whole tag.
		if (full.m_128441_("ForgeCaps")) {
			net.minecraft.nbt.CompoundTag c = full.m_128469_("ForgeCaps");
			if (c.m_128441_("cursedfate:player_variables"))
				return c.m_128469_("cursedfate:player_variables");
		}
		// Fallback: deep-search for the var object by a known variable key.
		net.minecraft.nbt.CompoundTag found = findByMarker(full, "BlackFlashScreenNum");
		// Returns an empty compound instead of null, so callers can read flags and numbers
		// directly and get default values.
		return found != null ? found : new net.minecraft.nbt.CompoundTag();
	}

	/**
	 * Depth-first: the current tag is checked before its children, and the first compound holding
	 * the marker wins; only compound children are entered, so compounds inside lists are not
	 * searched, and null means no match.
	 */
	private static net.minecraft.nbt.CompoundTag findByMarker(net.minecraft.nbt.CompoundTag tag, String marker) {
		if (tag.m_128441_(marker)) return tag;
		for (String key : tag.m_128431_()) {
			// 10 = compound tag
			if (tag.m_128435_(key) == 10) {
				net.minecraft.nbt.CompoundTag hit = findByMarker(tag.m_128469_(key), marker);
				if (hit != null) return hit;
			}
		}
		return null;
	}

	/** Open the mission board when a quest board block is right-clicked. */
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		// Matched by substring of the registry id, so any block whose id contains "quest_board",
		// in any namespace, opens the board.
		String blockId = BuiltInRegistries.f_256975_.m_7981_(event.getLevel().m_8055_(event.getPos()).m_60734_()).toString();
		if (blockId.contains("quest_board")) {
			// Cancelled on both sides so the block's own interaction does not also run.
			event.setCanceled(true);
			// Runs on the server only; the daily reset is checked before syncing so the board that
			// is sent already reflects any reset.
			if (!event.getLevel().m_5776_() && player instanceof ServerPlayer sp) {
				QuestManager.checkDailyReset(sp);
				syncToClient(sp);
				// The block position goes into a new buffer for the server-side menu and is also
				// passed to openScreen for the client's copy.
				NetworkHooks.openScreen(sp, new SimpleMenuProvider((id, inv, p) -> new MissionBoardGuiMenu(id, inv, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(event.getPos())),
						Component.m_237113_("Mission Board")), event.getPos());
			}
		}
	}

	/**
	 * Counts kills credited to a player on the server; a mob kill passes the victim's registry id
	 * as the target, e.g. killing a zombie calls progress(player, "KillMobs", "minecraft:zombie",
	 * 1).
	 */
	@SubscribeEvent
	public static void onEntityKill(LivingDeathEvent event) {
		if (!(event.getSource().m_7639_() instanceof Player player) || player.m_9236_().m_5776_()) return;
		String regName = BuiltInRegistries.f_256780_.m_7981_(event.getEntity().m_6095_()).toString();
		QuestManager.progress(player, "KillMobs", regName, 1);
		// Player kills (PvP), counted in general and by victim name.
		if (event.getEntity() instanceof Player killed && !killed.m_20148_().equals(player.m_20148_())) {
			QuestManager.progress(player, "KillPlayer", "", 1);
			QuestManager.progress(player, "KillPlayer", killed.m_36316_().getName(), 1);
		}
	}

	@SubscribeEvent
	public static void onPlayerHurt(LivingHurtEvent event) {
		if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
			// Damage is truncated to whole points with a floor of 1, e.g. 0.5 counts as 1 and 7.8
			// as 7.
			QuestManager.incrementProgress(player, "TakeDamage", Math.max(1, (int) event.getAmount()));
		}

		// One-shot detection: a non-player mob killed from full health in one hit
		if (event.getSource().m_7639_() instanceof Player p && !p.m_9236_().m_5776_()) {
			if (!(event.getEntity() instanceof Player)) {
				LivingEntity lEnt = event.getEntity();
				// A 0.01 tolerance lets float health that is a hair below the maximum still count
				// as full.
				boolean wasFullHealth = lEnt.m_21223_() >= (lEnt.m_21233_() - 0.01f);
				// Compares the event amount with current health, e.g. a 20-health mob at full
				// health hit for 25 counts as a one-shot.
				boolean killingBlow = event.getAmount() >= lEnt.m_21223_();
				if (wasFullHealth && killingBlow) {
					QuestManager.incrementProgress(p, "OneShotMob", 1);
					// A maximum health of 40 or more also counts toward the hard variant, e.g. a
					// 40-health mob adds 1 to both quests.
					if (lEnt.m_21233_() >= 40.0) {
						QuestManager.incrementProgress(p, "OneShotHardMob", 1);
					}
				}
			}
		}
	}

	@SubscribeEvent
	public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		// Coordinates from different dimensions cannot be compared, so the stored position is
		// dropped.
		lastPlayerPos.remove(event.getEntity().m_20148_());
		// Only arrival in the Nether counts.
		if (event.getEntity() instanceof ServerPlayer p && event.getTo() == Level.f_46429_) {
			QuestManager.incrementProgress(p, "GoToNether", 1);
		}
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		// Removes the old position so the jump to the respawn point is not counted as travel.
		lastPlayerPos.remove(event.getEntity().m_20148_());
	}

	@SubscribeEvent
	public static void onEntityTeleport(EntityTeleportEvent event) {
		// Fires for any entity; removing a UUID that has no entry does nothing.
		lastPlayerPos.remove(event.getEntity().m_20148_());
	}

	@SubscribeEvent
	public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
		// Finish fires once per completed use, so each eaten food item adds 1.
		if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
			if (event.getItem().m_41614_()) QuestManager.incrementProgress(player, "EatFood", 1);
		}
	}

	@SubscribeEvent
	public static void onBreed(BabyEntitySpawnEvent event) {
		// Only breeding caused by a server player counts.
		if (event.getCausedByPlayer() instanceof ServerPlayer p) {
			QuestManager.incrementProgress(p, "BreedMobs", 1);
		}
	}

	@SubscribeEvent
	public static void onPlaceBlock(BlockEvent.EntityPlaceEvent event) {
		if (event.getEntity() instanceof ServerPlayer p) {
			// Holds the block's registry id; dirt must match exactly, while every placed block is
			// also passed on to the planting check.
			String itemId = BuiltInRegistries.f_256975_.m_7981_(event.getPlacedBlock().m_60734_()).toString();
			if (itemId.equals("minecraft:dirt")) {
				QuestManager.incrementProgress(p, "PlaceDirt", 1);
			}
			// Planting quests.
			QuestManager.onPlant(p, itemId);
		}
	}

	@SubscribeEvent
	public static void onAdvancement(AdvancementEvent.AdvancementEarnEvent event) {
		if (event.getEntity() instanceof ServerPlayer p) {
			net.minecraft.advancements.DisplayInfo display = event.getAdvancement().m_138320_();
			// Advancements without display info count toward neither quest.
			if (display == null)
				return;
			// Challenge-frame advancements count only toward the challenge quest; every other
			// frame counts toward the general one.
			if (display.m_14992_() == net.minecraft.advancements.FrameType.CHALLENGE) {
				QuestManager.incrementProgress(p, "CompleteChallengeAdvancement", 1);
			} else {
				QuestManager.incrementProgress(p, "CompleteAdvancement", 1);
			}
		}
	}

	private static String abilityIdentity(String f, net.minecraft.nbt.CompoundTag vars) {
		// A positive AbilityToCast wins over the slot flag, e.g. 5.7 truncates to "cast:5", while
		// 0 with holdability3 gives "flag:holdability3".
		int cast = (int) vars.m_128459_("AbilityToCast");
		return cast > 0 ? ("cast:" + cast) : ("flag:" + f);
	}

	private static String slotLabel(String f) {
		// e.g. "holdability" gives "Quick", "holdability3" gives "Slot 3", "toggledability12"
		// gives "Toggle 12"; anything else gives "Selected".
		if (f.equals("holdability")) return "Quick";
		if (f.startsWith("holdability")) return "Slot " + f.substring("holdability".length());
		if (f.startsWith("toggledability")) return "Toggle " + f.substring("toggledability".length());
		return "Selected";
	}

	private static void handleAbilityUsed(Player player, String f, net.minecraft.nbt.CompoundTag vars) {
		if (player.m_9236_().m_5776_()) return;
		net.minecraft.nbt.CompoundTag p = player.getPersistentData();
		UUID uuid = player.m_20148_();
		long now = System.currentTimeMillis();
		// A 250 ms debounce; a player's first use compares against 0 and so passes.
		if (now - lastAbilityUseTime.getOrDefault(uuid, 0L) <= 250) return;

		boolean did = false;

		// UseSpecificAbility — any ability, counts total uses.
		if (QuestManager.hasActive(player, "UseSpecificAbility")) {
			QuestManager.incrementProgress(player, "UseSpecificAbility", 1);
			did = true;
		}

		// UseTargetedAbility — this exact ability (locks to first seen).
		int ti = QuestManager.activeIndexOf(p, "UseTargetedAbility");
		// A negative index means no UseTargetedAbility quest is active.
		if (ti >= 0) {
			String pfx = "ActiveQuest" + ti + "_";
			String idTxt = abilityIdentity(f, vars);
			String locked = p.m_128461_(pfx + "Extra");
			// An empty Extra means the quest is not yet locked: the first ability is stored and
			// the text rewritten, e.g. goal 10 via holdability2 becomes "Use Your Slot 2 Ability
			// 10 Times"; after that a different ability neither counts nor updates the debounce
			// time.
			if (locked == null || locked.isEmpty()) {
				p.m_128359_(pfx + "Extra", idTxt);
				int goal = p.m_128451_(pfx + "Goal");
				p.m_128359_(pfx + "Text", "Use Your " + slotLabel(f) + " Ability " + goal + " Times");
				QuestManager.incrementProgress(player, "UseTargetedAbility", 1);
				did = true;
			} else if (locked.equals(idTxt)) {
				QuestManager.incrementProgress(player, "UseTargetedAbility", 1);
				did = true;
			}
		}

		// The time is recorded only when something counted, so uses that match no quest do not
		// start the debounce window.
		if (did) {
			lastAbilityUseTime.put(uuid, now);
			if (debug()) player.m_213846_(Component.m_237113_("§d[ABILITY] " + f));
		}
	}

	// Tick-based: ability activation, Black Flash, cursed energy use, daily reset,
	// structures, domains, item collection, distance and healing.
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// END phase on the server only, so the handler runs once per player tick.
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
			return;

		Player player = event.player;
		UUID uuid = player.m_20148_();
		net.minecraft.nbt.CompoundTag p = player.getPersistentData();
		// The player is serialized each tick only so that the cursed-fate variables can be read
		// from the result.
		net.minecraft.nbt.CompoundTag full = player.serializeNBT();
		net.minecraft.nbt.CompoundTag vars = cursedVars(full);

		// Ability input-edge detection — covers every ability through a fixed set of
		// slots.
		// Build the boolean state and detect the first false->true transition.
		StringBuilder sb = new StringBuilder(ABILITY_FLAGS.length);
		for (String f : ABILITY_FLAGS)
			sb.append(vars.m_128471_(f) ? '1' : '0');
		String curState = sb.toString();
		// On a player's first tick the previous string is empty, the loop below runs zero times
		// and nothing is reported.
		String prevState = lastAbilityState.getOrDefault(uuid, "");

		int activated = -1;
		// Only the lowest-index rising flag is handled per tick, e.g. previous "010…" and current
		// "111…" report index 0, "holdability".
		for (int i = 0; i < Math.min(prevState.length(), curState.length()); i++) {
			if (prevState.charAt(i) == '0' && curState.charAt(i) == '1') {
				activated = i;
				break;
			}
		}
		// The snapshot is updated before handling, whether or not anything was activated.
		lastAbilityState.put(uuid, curState);
		if (activated >= 0)
			handleAbilityUsed(player, ABILITY_FLAGS[activated], vars);

		// Black Flash (LandBlackFlash): either the Black Flash bool fires or
		// the BlackFlashScreenNum rises
		boolean bfBool = vars.m_128471_("BlackFlashBool");
		double bfScreen = vars.m_128459_("BlackFlashScreenNum");
		boolean prevBfBool = Boolean.TRUE.equals(lastBlackFlashBool.get(uuid));
		double prevBfScreen = lastBlackFlashScreenNum.getOrDefault(uuid, 0.0);
		// Either rising edge fires, e.g. the bool going false to true or the screen number going
		// from 0 to 3.5; both in the same tick count once.
		boolean bfFired = (bfBool && !prevBfBool) || (bfScreen > 0.0 && prevBfScreen <= 0.0);

		if (bfFired && QuestManager.hasActive(player, "LandBlackFlash")) {
			long now = System.currentTimeMillis();
			long lastTime = lastBlackFlashTime.getOrDefault(uuid, 0L);
			// With 700 ms between counts, the bool and the screen number rising on nearby ticks
			// add only 1.
			if (now - lastTime > 700) { // debounce
				lastBlackFlashTime.put(uuid, now);
				QuestManager.incrementProgress(player, "LandBlackFlash", 1);
				if (debug())
					player.m_213846_(Component.m_237113_("§6[BLACK FLASH] bool=" + bfBool + " screen=" + bfScreen));
			}
		}

		// Always update the black flash trackers even if the player does not have the quest yet.
		lastBlackFlashBool.put(uuid, bfBool);
		lastBlackFlashScreenNum.put(uuid, bfScreen);


		// Use Cursed Energy: count decreases of the CursedEnegry NBT variable.
		double currentCE = vars.m_128459_("CursedEnegry");
		// Null on a player's first tick, so nothing is counted until a previous value exists.
		Double prevCE = lastCursedEnergy.get(uuid);
		if (prevCE != null && currentCE < prevCE && QuestManager.hasActive(player, "UseCursedEnergy")) {
			// Rounded up, e.g. a drop from 50 to 47.5 adds 3; rises are ignored, but the snapshot
			// below is still updated.
			int used = (int) Math.ceil(prevCE - currentCE);
			if (used > 0) {
				QuestManager.incrementProgress(player, "UseCursedEnergy", used);
			}
		}
		lastCursedEnergy.put(uuid, currentCE);

		// Runs when the player's tick count is a multiple of 20.
		if (player.f_19797_ % 20 == 0) {
			QuestManager.checkDailyReset(player);

			// Find Structure — a quest is active and the player is inside any structure.
			if (QuestManager.hasActive(player, "FindStructure") && player.m_9236_() instanceof ServerLevel sLv) {
				BlockPos pPos = player.m_20183_();
				// Checks each registered structure and stops at the first one containing the
				// player, so a check adds at most 1.
				for (var s : sLv.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256944_)) {
					if (sLv.m_215010_().m_220494_(pPos, s).m_73603_()) {
						QuestManager.incrementProgress(player, "FindStructure", 1);
						break;
					}
				}
			}

			// Maintain Zone — time inside a domain (NBT: ReturnPlayerInHisOwnDomain /
			// DomainExpansionBool).
			if (QuestManager.hasActive(player, "MaintainZone")
					&& (vars.m_128471_("ReturnPlayerInHisOwnDomain") || vars.m_128471_("DomainExpansionBool"))) {
				// Adds 1 per 20-tick check while either domain flag is set.
				QuestManager.incrementProgress(player, "MaintainZone", 1);
				if (debug())
					player.m_213846_(Component.m_237113_("§b[DOMAIN] +1s"));
			}

			// Collect Items — live detection from the inventory count
			if (QuestManager.hasActive(player, "CollectItems")) {
				for (int i = 0; i < QuestManager.MAX_ACTIVE; i++) {
					// Progress follows the summed inventory count of the required item and only
					// rises, e.g. holding 12 with progress 8 adds 4, and dropping items never
					// lowers it.
					if (QuestManager.slotActive(p, i) && p.m_128461_("ActiveQuest" + i + "_Type").equals("CollectItems")) {
						String reqItem = p.m_128461_("ActiveQuest" + i + "_Extra");
						int count = 0;
						for (ItemStack st : player.m_150109_().f_35974_) {
							if (BuiltInRegistries.f_257033_.m_7981_(st.m_41720_()).toString().equals(reqItem)) {
								count += st.m_41613_();
							}
						}
						int currentProg = p.m_128451_("ActiveQuest" + i + "_Progress");
						if (count > currentProg) {
							QuestManager.progress(player, "CollectItems", reqItem, count - currentProg);
						}
					}
				}
			}
		}

		// Distance Calculation
		BlockPos currentPos = player.m_20183_();
		if (QuestManager.hasActive(player, "TravelDistance")) {
			if (lastPlayerPos.containsKey(uuid)) {
				BlockPos last = lastPlayerPos.get(uuid);
				// Distance in X and Z only, vertical movement ignored, e.g. moving from (0, y, 0)
				// to (3, y, 4) adds 7; movement inside one block adds 0.
				int dist = Math.abs(currentPos.m_123341_() - last.m_123341_()) + Math.abs(currentPos.m_123343_() - last.m_123343_());
				if (dist > 0)
					QuestManager.incrementProgress(player, "TravelDistance", dist);
			}
		}
		// Stored each tick even without the quest, so a quest taken mid-walk counts from the next
		// tick.
		lastPlayerPos.put(uuid, currentPos);

		// RCT Healing Accumulations
		boolean hWA = QuestManager.hasActive(player, "HealWithAny");
		boolean hWR = QuestManager.hasActive(player, "HealWithRCT");
		if (hWA || hWR) {
			float curHp = player.m_21223_();
			// Set at the end of every tick; a stored 0, such as an unset value, skips healing for
			// that tick.
			float lastHp = p.m_128457_("LastTickHealth");
			
			if (lastHp > 0 && curHp > lastHp) {
				float diff = curHp - lastHp; // The amount of healing received this tick
				// Fractional healing carries over, e.g. 0.4 per tick gives 0.4, 0.8, then 1.2,
				// which grants 1 and keeps 0.2.
				float acc = p.m_128457_("RCTHealAccum") + diff;
				int toGrant = (int) acc;
				
				if (toGrant > 0) {
					if (hWA) QuestManager.incrementProgress(player, "HealWithAny", toGrant);
					// The RCT flag must be set in the tick the whole points are granted.
					if (hWR && vars.m_128471_("RCT"))
						QuestManager.incrementProgress(player, "HealWithRCT", toGrant);
					
					acc -= toGrant;
					if (debug()) player.m_213846_(Component.m_237113_("§a[HEAL] +" + toGrant + " HP"));
				}
				p.m_128350_("RCTHealAccum", acc);
			}
		}
		// Written even without a healing quest, so the baseline is ready when one starts.
		p.m_128350_("LastTickHealth", player.m_21223_());
	}

	/**
	 * Fields are written and read in the order int, string, boolean; encode and decode must keep
	 * that order.
	 */
	public static class ServerboundSelectQuestPacket {
		private final int slot;
		private final String difficulty;
		private final boolean replace;

		public ServerboundSelectQuestPacket(int slot, String difficulty, boolean replace) {
			this.slot = slot;
			this.difficulty = difficulty;
			this.replace = replace;
		}

		public static void encode(ServerboundSelectQuestPacket msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.slot);
			buf.m_130070_(msg.difficulty);
			buf.writeBoolean(msg.replace);
		}

		public static ServerboundSelectQuestPacket decode(FriendlyByteBuf buf) {
			return new ServerboundSelectQuestPacket(buf.readInt(), buf.m_130277_(), buf.readBoolean());
		}

		public static void handle(ServerboundSelectQuestPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// enqueueWork runs the change on the server main thread; the sender is null when the
			// packet did not come from a player.
			ctx.get().enqueueWork(() -> {
				ServerPlayer sp = ctx.get().getSender();
				if (sp != null) {
					QuestManager.assignQuestFromBoard(sp, msg.slot, msg.difficulty, msg.replace);
					// Push the new tracker state straight back so the HUD updates immediately.
					syncToClient(sp);
				}
			});
			// Marks the packet handled at once, even though the queued work runs later.
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Carries no payload; receiving the message is itself the cancel request.
	 */
	public static class ServerboundCancelQuestPacket {
		public static void encode(ServerboundCancelQuestPacket msg, FriendlyByteBuf buf) {
		}
		public static ServerboundCancelQuestPacket decode(FriendlyByteBuf buf) {
			return new ServerboundCancelQuestPacket();
		}
		public static void handle(ServerboundCancelQuestPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				ServerPlayer sp = ctx.get().getSender();
				if (sp != null) {
					QuestManager.cancelActiveQuest(sp);
					syncToClient(sp);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Carries the compound built by syncToClient.
	 */
	public static class ClientboundSyncBoardPacket {
		private final net.minecraft.nbt.CompoundTag nbt;
		public ClientboundSyncBoardPacket(net.minecraft.nbt.CompoundTag nbt) {
			this.nbt = nbt;
		}
		public static void encode(ClientboundSyncBoardPacket msg, FriendlyByteBuf buf) {
			buf.m_130079_(msg.nbt);
		}
		public static ClientboundSyncBoardPacket decode(FriendlyByteBuf buf) {
			return new ClientboundSyncBoardPacket(buf.m_130260_());
		}
		public static void handle(ClientboundSyncBoardPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// The client hook is reached only through DistExecutor on the client, so a dedicated
			// server never loads that class.
			ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> net.mcreator.cursedfatequests.client.ClientQuestHooks.applySync(msg.nbt)));
			ctx.get().setPacketHandled(true);
		}
	}
}
