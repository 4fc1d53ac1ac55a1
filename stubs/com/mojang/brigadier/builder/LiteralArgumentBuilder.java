// Stand-in for Brigadier's LiteralArgumentBuilder: matches its own word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	public final String literal;

	/**
	 * Public here; Brigadier builds these through literal().
	 */
	public LiteralArgumentBuilder(String literal) { this.literal = literal; }

	@Override
	public boolean parse(String word, CommandContext<S> context) { return word.equals(literal); }
}
