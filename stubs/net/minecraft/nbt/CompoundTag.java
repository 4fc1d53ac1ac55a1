// Stand-in for Minecraft's CompoundTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	public final Map<String, Object> values = new LinkedHashMap<>();

	public boolean m_128441_(String key) { return values.containsKey(key); }
	public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
	private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }
	public int m_128451_(String key) { return number(key).intValue(); }
	public long m_128454_(String key) { return number(key).longValue(); }
	public float m_128457_(String key) { return number(key).floatValue(); }
	public double m_128459_(String key) { return number(key).doubleValue(); }
	public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
	public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
	public void m_128359_(String key, String value) { values.put(key, value); }
	public void m_128405_(String key, int value) { values.put(key, value); }
	public void m_128356_(String key, long value) { values.put(key, value); }
	public void m_128350_(String key, float value) { values.put(key, value); }
	public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
	public void m_128347_(String key, double value) { values.put(key, value); }
	public void m_128365_(String key, Tag value) { values.put(key, value); }
	public Set<String> m_128431_() { return values.keySet(); }

	public byte m_128435_(String key) {
		Object v = values.get(key);
		// Any other value, such as a Tag that is not a CompoundTag, reports 0, where Minecraft
		// gives that tag's own id.
		return (byte) (v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof Float ? 5
				: v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof CompoundTag ? 10 : 0);
	}

	public CompoundTag m_128391_(CompoundTag other) {
		other.values.forEach((key, v) -> {
			if (v instanceof CompoundTag c)
				values.put(key, m_128469_(key).m_128391_(c));
			else
				values.put(key, v);
		});
		return this;
	}

	@Override
	public String toString() { return values.toString(); }
}
