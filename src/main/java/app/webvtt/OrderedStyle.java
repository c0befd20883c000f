/*
 * Pairs a WebVTT CSS style with an order number and sorts ascending by that number; compareTo
 * casts its argument, so comparing with anything else throws ClassCastException.
 */
package app.webvtt;

import androidx.media3.extractor.text.webvtt.WebvttCssStyle;

public final class OrderedStyle implements Comparable {
	public final int order;
	public final WebvttCssStyle style;
	
	public OrderedStyle(int order, WebvttCssStyle style) {
		this.order = order;
		this.style = style;
	}
	
	@Override
	public final int compareTo(Object another) {
		return Integer.compare(order, ((OrderedStyle) another).order);
	}
}
