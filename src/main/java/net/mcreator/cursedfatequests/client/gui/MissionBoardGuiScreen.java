package net.mcreator.cursedfatequests.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.cursedfatequests.QuestEvent;
import net.mcreator.cursedfatequests.init.CursedFateQuestsModScreens;
import net.mcreator.cursedfatequests.util.QuestManager;
import net.mcreator.cursedfatequests.world.inventory.MissionBoardGuiMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Board with four notes: slots 0–2 start Basic missions and slot 3 starts a Hard one. When
 * missions are already active, a two-step Add/Replace prompt appears first. All board state is
 * read from the player's persistent NBT on the client.
 */
public class MissionBoardGuiScreen extends AbstractContainerScreen<MissionBoardGuiMenu> implements CursedFateQuestsModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private ImageButton imagebutton_notenothover;
	private ImageButton imagebutton_notenothover1;
	private ImageButton imagebutton_notenothover2;
	private ImageButton imagebutton_goldnotenothover;

	// Two-step note selection: when the player has active missions and picks a note,
	// we ask Add vs Replace instead of starting it straight away.
	// pendingSlot == -1 means the board shows its normal note layout.
	private int pendingSlot = -1;
	/**
	 * This is only read while pendingSlot >= 0. Back leaves it stale, and the next pick overwrites
	 * it.
	 */
	private String pendingDifficulty = "Basic";

	private static final ResourceLocation BACKGROUND =
			new ResourceLocation("cursed_fate_quests:textures/screens/mission_board_gui.png");

	private static final ResourceLocation IMAGE_0 =
			new ResourceLocation("cursed_fate_quests:textures/screens/image4.png");
	private static final ResourceLocation IMAGE_1 =
			new ResourceLocation("cursed_fate_quests:textures/screens/thing.png");

	public MissionBoardGuiScreen(MissionBoardGuiMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The fixed 325×172 size matches the 325×172 blits in the background pass, so the two must
		// change together.
		this.f_97726_ = 325;
		this.f_97727_ = 172;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// Draw the dark vanilla background first so our children (background textures + widgets) render on top.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		// While picking how to take the new mission, show the Add/Replace prompt text.
		if (pendingSlot >= 0) {
			// cx is the horizontal centre of the panel, and both prompt lines are centred on it.
			int cx = this.f_97735_ + this.f_97726_ / 2;
			guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("§eYou already have active missions"), cx, this.f_97736_ + 6, 0xFFFFFF);
			guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("§7Add it as another, or replace them all?"), cx, this.f_97736_ + 16, 0xFFFFFF);
		}
		// Tooltips are drawn last so they sit above the prompt text.
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	private void onNoteClicked(int slot, String difficulty) {
		CompoundTag nbt = this.entity.getPersistentData();
		// No active missions -> start straight away.
		if (QuestManager.countActive(nbt) == 0) {
			// false means add, not replace; nothing is active here, so there is nothing to
			// replace.
			QuestEvent.CHANNEL.sendToServer(new QuestEvent.ServerboundSelectQuestPacket(slot, difficulty, false));
			this.f_96541_.f_91074_.m_6915_();
		} else {
			// Player already on at least one mission -> ask whether to add or replace.
			this.pendingSlot = slot;
			this.pendingDifficulty = difficulty;
			// The pending fields must be set before re-init, because init reads pendingSlot to
			// decide whether to build the prompt.
			this.m_232761_(); // re-init builds the Add / Replace / Back buttons
		}
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		// Main GUI background
		guiGraphics.m_280163_(BACKGROUND, this.f_97735_, this.f_97736_, 0.0F, 0.0F,
				this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
		guiGraphics.m_280163_(IMAGE_0, this.f_97735_ + 1, this.f_97736_ + 1, 0.0F, 0.0F, 325, 172, 325, 172);
		guiGraphics.m_280163_(IMAGE_1, this.f_97735_ + 2, this.f_97736_ - 1, 0.0F, 0.0F, 325, 172, 325, 172);
		RenderSystem.disableBlend();
		// Dim the underlying board while the Add/Replace prompt is showing so the
		// two-step choice clearly owns the screen until it is answered.
		if (pendingSlot >= 0) {
			// This is the background pass, so the widgets added in init still paint on top of the
			// dimming.
			guiGraphics.m_280509_(this.f_97735_, this.f_97736_,
					this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0x99000000);
		}
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		// Key 256 closes the container outright, even from the prompt, rather than stepping back
		// to the board.
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, scanCode, modifiers);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// While the Add/Replace prompt is up, mission titles/timers are hidden so the
		// pick is uncluttered — skip ALL the quest/title drawing below.
		if (pendingSlot >= 0) return;
		guiGraphics.m_280614_(this.f_96547_,
				Component.m_237115_("gui.cursed_fate_quests.mission_board_gui.label_daily_missions"),
				32, 4, -16777216, false);

		var nbt = this.entity.getPersistentData();

		// --- Reset timer ---
		// Custom interval in milliseconds if set, otherwise 30 minutes
		long interval = nbt.m_128441_("QuestResetIntervalMs") ? nbt.m_128454_("QuestResetIntervalMs") : 1800000;
		long lastReset = nbt.m_128454_("LastQuestResetTime");

		// Clamped at 0 so an overdue reset shows 00:00 instead of a negative time. For example, 95
		// 000 ms left gives 1 min and 35 s, shown as "01:35". Minutes do not wrap at 60, so a
		// 90-minute interval starts at "90:00".
		long msLeft = Math.max(0, (lastReset + interval) - System.currentTimeMillis());
		long minLeft = (msLeft / 1000) / 60;
		long secLeft = (msLeft / 1000) % 60;

		String timerString = String.format("%02d:%02d", minLeft, secLeft);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Resets in: " + timerString), 155, 5, -12040192, false);
		// ------------------------------------

		// Cache all 4 quest strings
		String q0 = nbt.m_128471_("Board_Quest0_Completed") ? "§c[DONE]" : nbt.m_128461_("Board_Quest0_Text");
		String q1 = nbt.m_128471_("Board_Quest1_Completed") ? "§c[DONE]" : nbt.m_128461_("Board_Quest1_Text");
		String q2 = nbt.m_128471_("Board_Quest2_Completed") ? "§c[DONE]" : nbt.m_128461_("Board_Quest2_Text");
		String q3 = nbt.m_128471_("Board_Quest3_Completed") ? "§c[DONE]" : nbt.m_128461_("Board_Quest3_Text");


		// Each note follows the same pattern: push, translate to the note's spot, scale by 0.85,
		// draw wrapped at width 50 (about 42 screen px), then pop. Every push needs its pop, or
		// later notes inherit the transform.
		guiGraphics.m_280168_().m_85836_();
		guiGraphics.m_280168_().m_252880_(31, 100, 0);
		guiGraphics.m_280168_().m_85841_(0.85f, 0.85f, 0.85f);
		// 0: bottom left
		guiGraphics.m_280554_(this.f_96547_, Component.m_237113_("§8" + q0), 0, 0, 50, 0);
		guiGraphics.m_280168_().m_85849_();

		guiGraphics.m_280168_().m_85836_();
		guiGraphics.m_280168_().m_252880_(196, 107, 0);
		guiGraphics.m_280168_().m_85841_(0.85f, 0.85f, 0.85f);
		// 1: bottom right
		guiGraphics.m_280554_(this.f_96547_, Component.m_237113_("§8" + q1), 0, 0, 50, 0);
		guiGraphics.m_280168_().m_85849_();

		guiGraphics.m_280168_().m_85836_();
		guiGraphics.m_280168_().m_252880_(216, 32, 0);
		guiGraphics.m_280168_().m_85841_(0.85f, 0.85f, 0.85f);
		// 2: top right
		guiGraphics.m_280554_(this.f_96547_, Component.m_237113_("§8" + q2), 0, 0, 50, 0);
		guiGraphics.m_280168_().m_85849_();

		// Only an unfinished PlaceDirt quest on the gold note gets the fixed RGB style; every
		// other case uses §4.
		boolean isQuest3Dirt = !nbt.m_128471_("Board_Quest3_Completed")
				&& nbt.m_128461_("Board_Quest3_Type").equals("PlaceDirt");
		Component q3Component = isQuest3Dirt
				? Component.m_237113_(q3).m_6270_(Style.f_131099_.m_178520_(0x6B3410))
				: Component.m_237113_("§4" + q3);
		guiGraphics.m_280168_().m_85836_();
		guiGraphics.m_280168_().m_252880_(84, 32, 0);
		guiGraphics.m_280168_().m_85841_(0.85f, 0.85f, 0.85f);
		// 3: gold note, top left
		guiGraphics.m_280554_(this.f_96547_, q3Component, 0, 0, 50, 0);
		guiGraphics.m_280168_().m_85849_();
	}

	@Override
	public void m_7856_() {
		// super sets the panel origin (f_97735_, f_97736_) that every button below is offset from.
		super.m_7856_();

		// Each note is inactive once that slot's mission has been completed, and
		// while the Add/Replace prompt is showing.
		var nbt = this.entity.getPersistentData();
		boolean pick = pendingSlot >= 0; // Add/Replace prompt is showing: notes go passive

		// The 45×130 texture holds two 65px rows, and yd = 65 selects the lower row for the
		// alternate look.
		this.imagebutton_notenothover = new HoverNote(this.f_97735_ + 28, this.f_97736_ + 92, 45, 65, 0, 0, 65,
				new ResourceLocation("cursed_fate_quests:textures/screens/atlas/imagebutton_notenothover.png"), 45, 130,
				button -> onNoteClicked(0, "Basic"));
		// An inactive note ignores clicks, so neither a completed slot nor a note under the prompt
		// can start a mission.
		if (pick || nbt.m_128471_("Board_Quest0_Completed")) this.imagebutton_notenothover.f_93623_ = false;
		this.m_142416_(this.imagebutton_notenothover);

		this.imagebutton_notenothover1 = new HoverNote(this.f_97735_ + 193, this.f_97736_ + 99, 45, 65, 0, 0, 65,
				new ResourceLocation("cursed_fate_quests:textures/screens/atlas/imagebutton_notenothover1.png"), 45, 130,
				button -> onNoteClicked(1, "Basic"));
		if (pick || nbt.m_128471_("Board_Quest1_Completed")) this.imagebutton_notenothover1.f_93623_ = false;
		this.m_142416_(this.imagebutton_notenothover1);

		this.imagebutton_notenothover2 = new HoverNote(this.f_97735_ + 213, this.f_97736_ + 24, 45, 65, 0, 0, 65,
				new ResourceLocation("cursed_fate_quests:textures/screens/atlas/imagebutton_notenothover2.png"), 45, 130,
				button -> onNoteClicked(2, "Basic"));
		if (pick || nbt.m_128471_("Board_Quest2_Completed")) this.imagebutton_notenothover2.f_93623_ = false;
		this.m_142416_(this.imagebutton_notenothover2);

		// Slot 3 is the gold note and carries the Hard difficulty.
		this.imagebutton_goldnotenothover = new HoverNote(this.f_97735_ + 81, this.f_97736_ + 24, 45, 65, 0, 0, 65,
				new ResourceLocation("cursed_fate_quests:textures/screens/atlas/imagebutton_goldnotenothover.png"), 45, 130,
				button -> onNoteClicked(3, "Hard"));
		if (pick || nbt.m_128471_("Board_Quest3_Completed")) this.imagebutton_goldnotenothover.f_93623_ = false;
		this.m_142416_(this.imagebutton_goldnotenothover);

		// Add / Replace / Back prompt. The note buttons are all inactive while this is up,
		// so the only way on is through these buttons.
		if (!pick)
			return;
		// Three 60px buttons with 15px gaps, centred on bx: Add spans -105..-45, Replace -30..30
		// and Back 45..105.
		int bx = this.f_97735_ + this.f_97726_ / 2;
		int bottomY = this.f_97736_ + 88;
		this.m_142416_(Button.m_253074_(Component.m_237113_("Add"), button -> {
			// The pending fields are read when the button is clicked, not when it is built. Add
			// sends false to keep the current missions; Replace sends true.
			QuestEvent.CHANNEL.sendToServer(new QuestEvent.ServerboundSelectQuestPacket(this.pendingSlot, this.pendingDifficulty, false));
			this.f_96541_.f_91074_.m_6915_();
		}).m_252987_(bx - 105, bottomY, 60, 20).m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("Replace"), button -> {
			QuestEvent.CHANNEL.sendToServer(new QuestEvent.ServerboundSelectQuestPacket(this.pendingSlot, this.pendingDifficulty, true));
			this.f_96541_.f_91074_.m_6915_();
		}).m_252987_(bx - 30, bottomY, 60, 20).m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> {
			// Back clears the pending pick and restores the board.
			this.pendingSlot = -1;
			this.m_232761_(); // recompute layout + notes for the normal board
		}).m_252987_(bx + 45, bottomY, 60, 20).m_253136_());
	}

	/** Note button that stays drawn as a passive background while the Add/Replace prompt
	 *  is up, so the prompt is the only thing demanding attention. */
	private class HoverNote extends ImageButton {
		/**
		 * The sprite parameters are kept here because the override blits them directly.
		 */
		private final ResourceLocation rl;
		private final int xs, ys, yd, tw, th;

		HoverNote(int x, int y, int w, int h, int xs, int ys, int yd, ResourceLocation rl, int tw, int th, OnPress onPress) {
			super(x, y, w, h, xs, ys, yd, rl, tw, th, onPress);
			this.rl = rl;
			this.xs = xs;
			this.ys = ys;
			this.yd = yd;
			this.tw = tw;
			this.th = th;
		}

		/**
		 * While the prompt is up, the note is drawn from the row one yd lower, whatever its hover
		 * or active state. This keeps it from taking the default inactive look.
		 */
		@Override
		public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
			// While the prompt is up, draw the second sprite row (one yd down) instead of
			// the default inactive look.
			if (MissionBoardGuiScreen.this.pendingSlot >= 0)
				g.m_280163_(this.rl, this.m_252754_(), this.m_252907_(), this.xs, this.ys + this.yd,
						this.f_93618_, this.f_93619_, this.tw, this.th);
			else
				super.m_87963_(g, mouseX, mouseY, partialTick);
		}
	}
}
