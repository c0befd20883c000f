/*
 * Indexed collection consumer that writes each element through a hutool JSONWriter as a field
 * keyed by its position, passing the stored filter along; for example, element "a" at index 2
 * becomes the pair (2, "a").
 */
package app.json;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Filter;
import cn.hutool.core.lang.mutable.MutablePair;
import cn.hutool.json.serialize.JSONWriter;

import java.io.Serializable;

public final class FieldWriterConsumer implements CollUtil.Consumer, Serializable {
	public final JSONWriter writer;
	public final Filter filter;
	
	@Override
	public final void accept(Object value, int index) {
		writer.writeField(new MutablePair(Integer.valueOf(index), value),
				filter);
	}
	
	public FieldWriterConsumer(JSONWriter writer, Filter filter) {
		this.writer = writer;
		this.filter = filter;
	}
}
