// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void m_128382_(String key, byte[] value) { tags.put(key, value); }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128344_(String key, byte value) { tags.put(key, value); }
    public void m_128365_(String key, CompoundTag value) { tags.put(key, value); }
    public byte[] m_128463_(String key) { return tags.get(key) instanceof byte[] b ? b : new byte[0]; }
    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public byte m_128445_(String key) { return tags.get(key) instanceof Number n ? n.byteValue() : 0; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public Set<String> m_128431_() { return tags.keySet(); }
}
