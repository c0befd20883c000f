/*
 * Final-field holder for a parsed CSS selector: an optional id and pseudo-class, a specificity
 * value and a set of class names, which is kept by reference rather than copied.
 */
package app.webvtt;

import androidx.annotation.Nullable;

import java.util.Set;

public final class CssSelector {
	/** 规则名 */
	@Nullable public final String id;
	/** 优先级 */
	public final int specificity;
	@Nullable public final String pseudoClass;
	public final Set classNames;
	
	public CssSelector(/*nullable*/String id, int specificity, /*nullable*/String pseudoClass, Set classNames) {
		this.specificity = specificity;
		this.id = id;
		this.pseudoClass = pseudoClass;
		this.classNames = classNames;
	}
}
