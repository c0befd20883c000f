/*
 * Presents one of two sources as an Iterator, picked by mode: mode 0 reads the inner iterator of a
 * hutool JSONObjectIter and casts each element to JSONObject, while any other mode takes an
 * Iterator of SingleSource values and wraps each in a SingleToFlowable as it is returned. Removal
 * works only in mode 0.
 */
package app.json;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONObjectIter;

import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleToFlowable;

import java.util.Iterator;

public final class ConvertingIterator implements Iterator {
	public final int mode;
	public final Object source;
	
	@Override public final boolean hasNext() {
		switch (mode) {
			case 0:
				return ((JSONObjectIter) source).iterator.hasNext();
			default:
				return ((Iterator) source).hasNext();
		}
	}
	
	@Override public final Object next() {
		switch (mode) {
			case 0:
				return (JSONObject) ((JSONObjectIter) source).iterator.next();
			default:
				return new SingleToFlowable((SingleSource) ((Iterator) source).next());
		}
	}
	
	@Override public final void remove() {
		switch (mode) {
			case 0:
				((JSONObjectIter) source).iterator.remove();
				return;
			default:
				throw new UnsupportedOperationException();
		}
	}
	
	public ConvertingIterator(Object source, int mode) {
		this.mode = mode;
		this.source = source;
	}
}
