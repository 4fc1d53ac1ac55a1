// The example host: plays the game's part for the stand-in, turning one typed action a line into what the game would do.
package net.mcreator.cursedfatequests.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.FrameType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;

public class ExampleHost {
	/**
	 * Printed by act when an action can't be carried out: an unknown first word, a missing word, a
	 * number that fails to parse, a bad frame name or a lookup that finds nothing.
	 */
	static final String USAGE = "usage: use BLOCK | screen | press N | esc | hud | key | kill MOB [MAXHP] | pvp NAME | hurt N | heal N | eat ITEM | breed | place BLOCK"
			+ " | give ITEM N | go nether|overworld | move DX DZ | tp X Z | structure ID | advancement ID task|challenge | earn ID | var NAME VALUE | tick [N] | join NAME | /COMMAND | console COMMAND | quit";
	public final MinecraftServer server = new MinecraftServer();
	public final ServerPlayer player;
	public final Minecraft minecraft;
	/**
	 * Counts of chat and server log lines that act has already returned. Each call reports only
	 * lines added after these counts, then moves the counts to the current sizes.
	 */
	private int chatSeen, logSeen;

	public ExampleHost(String name) {
		player = server.join(name);
		minecraft = new Minecraft(player);
	}

	/**
	 * Loads the mod from the run directory as a client and joins Dev. It then passes each line of
	 * standard input to act and prints the result, until input ends or a line trims to quit.
	 */
	public static void main(String[] args) throws Exception {
		ModLoader.load(Path.of("run"), Dist.CLIENT);
		ExampleHost host = new ExampleHost("Dev");
		System.out.println("Cursed Fate Quests is loaded; Dev has joined. One action a line, 'quit' to stop.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");)
			System.out.print(host.act(line));
	}

	/**
	 * Runs one action and returns all it produced: usage text on failure, then new chat lines,
	 * then new server log lines. For example, kill minecraft:zombie takes the default max health
	 * of 20 and hurts a new zombie by 20, with the player as the source.
	 */
	public String act(String line) {
		StringBuilder out = new StringBuilder();
		// A blank line splits into one empty word. That word matches no case and has no slash, so
		// it ends in the usage text.
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
				case "use" -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, placeInFront(w[1])));
				case "screen" -> {
					if (hasScreen(out))
						screen(out);
				}
				case "press" -> {
					// N is an index as listed by screen. An index outside the widget list throws
					// IndexOutOfBoundsException, which prints usage.
					if (hasScreen(out))
						minecraft.f_91080_.widgets.get(Integer.parseInt(w[1])).click();
				}
				case "esc" -> minecraft.pressKey(256);
				case "hud" -> {
					GuiGraphics graphics = new GuiGraphics();
					MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
					print(out, "", graphics.text.isEmpty() ? List.of("(HUD shows nothing)") : graphics.text);
				}
				case "key" -> minecraft.pressKey(75);
				case "kill" -> {
					// The optional third word sets the mob's max health. The mob then takes damage
					// equal to that full amount in one hit.
					float maxHealth = w.length > 2 ? Float.parseFloat(w[2]) : 20;
					new LivingEntity(w[1], player.level, UUID.randomUUID(), maxHealth).hurt(new DamageSource(player), maxHealth);
				}
				case "pvp" -> {
					// Finds the first server player whose m_6302_ value equals the name. With no
					// match, orElseThrow throws NoSuchElementException and usage is printed.
					ServerPlayer victim = server.m_6846_().m_11314_().stream().filter(p -> p.m_6302_().equals(w[1])).findFirst().orElseThrow();
					victim.hurt(new DamageSource(player), victim.m_21223_());
				}
				case "hurt" -> player.hurt(new DamageSource(null), Float.parseFloat(w[1]));
				case "heal" -> player.heal(Float.parseFloat(w[1]));
				case "eat" -> {
					Item food = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(w[1]));
					// Marks the looked-up item as edible before posting the finish event, so any
					// item id can be given to eat.
					food.edible = true;
					MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(food, 1)));
				}
				case "breed" -> MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(player));
				case "place" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, player.level.m_8055_(placeInFront(w[1]))));
				case "give" -> player.m_150109_().add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(w[1])), Integer.parseInt(w[2])));
				case "go" -> player.changeDimension(w[1].equals("nether") ? server.nether : server.overworld);
				// Shifts X and Z by assigning the position directly rather than teleporting. Y
				// stays as it was.
				case "move" -> player.pos = player.pos.offset(Integer.parseInt(w[1]), 0, Integer.parseInt(w[2]));
				case "tp" -> player.teleportTo(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				case "structure" -> {
					// Reuses the structure registered under the id, or registers a new one. It
					// then adds a start spanning 16 blocks each way around the player, so the
					// player stands inside it.
					Registry<Structure> structures = player.level.m_9598_().m_175515_(Registries.f_256944_);
					ResourceLocation id = new ResourceLocation(w[1]);
					Structure known = structures.m_7745_(id);
					Structure structure = known != null ? known : structures.register(id, new Structure());
					((ServerLevel) player.level).m_215010_().starts.add(new StructureStart(structure, player.pos.offset(-16, -16, -16), player.pos.offset(16, 16, 16)));
				}
				// The third word is upper-cased into a frame type, so task, goal or challenge
				// work. Any other word makes valueOf throw IllegalArgumentException, which prints
				// usage.
				case "advancement" -> server.m_129889_().m_136028_().add(new Advancement(new ResourceLocation(w[1]), new DisplayInfo(FrameType.valueOf(w[2].toUpperCase()))));
				// Awards the first advancement added under that id. An id never added throws
				// NoSuchElementException.
				case "earn" -> player.m_8960_().award(server.m_129889_().m_136028_().stream().filter(a -> a.id().equals(new ResourceLocation(w[1]))).findFirst().orElseThrow());
				case "var" -> setVariable(w[1], w[2]);
				case "tick" -> {
					for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--)
						player.tick();
				}
				case "join" -> server.join(w[1]);
				case "console" -> server.m_129892_().m_230957_(server.m_129893_(), line.trim().substring("console".length()).trim());
				default -> {
					if (!w[0].startsWith("/"))
						throw new IllegalArgumentException();
					// The whole trimmed line, slash included, runs with the player's m_20203_
					// source.
					server.m_129892_().m_230957_(player.m_20203_(), line.trim());
				}
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException | java.util.NoSuchElementException e) {
			// NumberFormatException is an IllegalArgumentException, so a bad number also lands
			// here. Other exceptions leave act.
			out.append(USAGE).append('\n');
		}
		print(out, "[chat] ", player.chat.subList(chatSeen, chatSeen = player.chat.size()));
		print(out, "[server] ", server.log.subList(logSeen, logSeen = server.log.size()));
		return out.toString();
	}

	public BlockPos placeInFront(String block) {
		BlockPos pos = player.pos.offset(0, 0, 1);
		player.level.setBlock(pos, new BlockState(BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(block))));
		return pos;
	}

	private boolean hasScreen(StringBuilder out) {
		if (minecraft.f_91080_ == null)
			out.append("(no screen is open)\n");
		return minecraft.f_91080_ != null;
	}

	/**
	 * Creates the cursedfate:player_variables tag on first use. True and false are stored as
	 * booleans and any other value as a double, so 20 becomes 20.0 and a non-number ends in usage.
	 */
	private void setVariable(String name, String value) {
		if (!player.caps.m_128441_("cursedfate:player_variables"))
			player.caps.m_128365_("cursedfate:player_variables", new CompoundTag());
		CompoundTag vars = player.caps.m_128469_("cursedfate:player_variables");
		if (value.equals("true") || value.equals("false"))
			vars.m_128379_(name, Boolean.parseBoolean(value));
		else
			vars.m_128347_(name, Double.parseDouble(value));
	}

	/**
	 * Renders the open screen to capture its text, then lists each widget with the index that
	 * press expects. An empty label shows as note, and a false f_93623_ shows as inactive.
	 */
	private void screen(StringBuilder out) {
		GuiGraphics graphics = new GuiGraphics();
		minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
		print(out, "", graphics.text);
		for (int i = 0; i < minecraft.f_91080_.widgets.size(); i++) {
			AbstractWidget widget = minecraft.f_91080_.widgets.get(i);
			String label = widget.m_6035_().getString();
			out.append("  [").append(i).append("] ").append(label.isEmpty() ? "note" : label).append(widget.f_93623_ ? "" : " (inactive)").append('\n');
		}
	}

	private static void print(StringBuilder out, String prefix, List<String> lines) {
		// Removes each § together with the character after it, so formatting codes never reach the
		// output.
		for (String line : lines)
			out.append(prefix).append(line.replaceAll("§.", "")).append('\n');
	}
}
