/*
 * Adapts a StringBuilder to an IntConsumer, appending each received Unicode code point as one or
 * two chars.
 */
package app.filter;

import java.util.function.IntConsumer;

public final class CodePointAppender implements IntConsumer {
	public final StringBuilder builder;
	
	public CodePointAppender(StringBuilder builder) {
		this.builder = builder;
	}
	
	@Override
	public final void accept(int value) {
		builder.append(Character.toChars(value));
	}
}
