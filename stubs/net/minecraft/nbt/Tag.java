// Stand-in for the game's NBT tag type: only what this mod calls.
package net.minecraft.nbt;

public interface Tag {
	/** The NBT type id: 9 for a list, 10 for a compound tag. */
	byte getId();
}
