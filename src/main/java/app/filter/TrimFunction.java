/*
 * Casts its input to a String and returns it trimmed with hutool when the trim flag is set, or
 * unchanged otherwise; every mode takes that same path.
 */
package app.filter;

import cn.hutool.core.text.CharSequenceUtil;

import java.util.function.Function;

public final class TrimFunction implements Function {
	public final int mode;
	public final boolean trim;
	
	@Override public final Object apply(Object o) {
		switch (mode) {
			default:
				String str0 = (String) o;
				return trim ? CharSequenceUtil.trim(str0) : str0;
		}
	}
	
	public TrimFunction(boolean trim, int mode) {
		this.mode = mode;
		this.trim = trim;
	}
}
