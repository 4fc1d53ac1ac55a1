// Stand-in for Brigadier's CommandDispatcher: words split on spaces, requirements checked, the last node's command run.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

	public boolean knows(String input) {
		String root = input.split(" ")[0];
		return roots.stream().anyMatch(r -> ((LiteralArgumentBuilder<S>) r).literal.equals(root));
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandContext<S> context = new CommandContext<>(source);
		List<ArgumentBuilder<S, ?>> nodes = roots;
		ArgumentBuilder<S, ?> node = null;
		// Splits on every single space, so quoted or greedy arguments cannot span words as they
		// can in Brigadier.
		for (String word : input.split(" ")) {
			node = null;
			for (ArgumentBuilder<S, ?> child : nodes)
				if (child.requirement.test(source) && child.parse(word, context)) {
					node = child;
					break;
				}
			if (node == null)
				break;
			nodes = node.children;
		}
		if (node == null || node.command == null)
			throw new CommandSyntaxException("Unknown or incomplete command");
		return node.command.run(context);
	}
}
