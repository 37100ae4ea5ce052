// Stand-in for the game's compound NBT tag: only what this mod calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
	private final Map<String, Object> tags = new HashMap<>();

	public byte getId() {
		return 10;
	}

	public void putString(String key, String value) {
		tags.put(key, value);
	}

	public void putInt(String key, int value) {
		tags.put(key, value);
	}

	public void putLong(String key, long value) {
		tags.put(key, value);
	}

	/**
	 * Returns the new tag here; the game's put returns the tag it replaced, or null.
	 */
	public Tag put(String key, Tag value) {
		tags.put(key, value);
		return value;
	}

	public String getString(String key) {
		return tags.get(key) instanceof String value ? value : "";
	}

	public int getInt(String key) {
		return tags.get(key) instanceof Number value ? value.intValue() : 0;
	}

	public long getLong(String key) {
		return tags.get(key) instanceof Number value ? value.longValue() : 0;
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag();
	}

	public ListTag getList(String key, int typeId) {
		return tags.get(key) instanceof ListTag value && value.holdsOnly(typeId) ? value : new ListTag();
	}

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag tag && tags.equals(tag.tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}
}
