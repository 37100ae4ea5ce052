// Stand-in for the game's server-side level: only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.world.level.LevelAccessor;

public class ServerLevel implements LevelAccessor {
	public boolean isClientSide() {
		return false;
	}
}
