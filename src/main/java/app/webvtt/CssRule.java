/*
 * Pairs a parsed WebVTT CSS selector with an integer order, and shares one SortComparator instance
 * as ORDER.
 */
package app.webvtt;

import app.support.SortComparator;

public final class CssRule {
	public static final SortComparator ORDER = new SortComparator(23);
	
	public final CssSelector selector;
	public final int order;
	
	public CssRule(CssSelector selector, int order) {
		this.selector = selector;
		this.order = order;
	}
}
