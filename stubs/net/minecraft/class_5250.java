// Stand-in for Minecraft's mutable text (MutableText): a literal, a formatting and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
	private final String literal;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_124 formatting;

	class_5250(String literal) {
		this.literal = literal;
	}

	public class_5250 method_27692(class_124 formatting) {
		// Keeps only the last formatting, whereas Minecraft merges each into the style, so bold
		// then a colour keeps both.
		this.formatting = formatting;
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		this.siblings.add(text);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder text = new StringBuilder(this.literal);
		this.siblings.forEach(sibling -> text.append(sibling.getString()));
		return text.toString();
	}

	@Override
	public class_5250 method_27661() {
		class_5250 copy = new class_5250(this.literal).method_27692(this.formatting);
		copy.siblings.addAll(this.siblings);
		return copy;
	}
}
