// Stand-in for the game's list NBT tag: only what this mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
	private final List<Tag> list = new ArrayList<>();

	public byte getId() {
		return 9;
	}

	public boolean add(Tag tag) {
		return list.add(tag);
	}

	public int size() {
		return list.size();
	}

	/**
	 * A bad index throws here; the game returns an empty compound.
	 */
	public CompoundTag getCompound(int index) {
		return (CompoundTag) list.get(index);
	}

	boolean holdsOnly(int typeId) {
		return list.stream().allMatch(tag -> tag.getId() == typeId);
	}
}
