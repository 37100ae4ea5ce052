// Stand-in for the game's level: only what this mod calls.
package net.minecraft.world.level;

public interface LevelAccessor {
	boolean isClientSide();
}
