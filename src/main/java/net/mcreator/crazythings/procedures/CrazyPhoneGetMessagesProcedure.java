package net.mcreator.crazythings.procedures;

import net.minecraft.nbt.Tag;
import net.minecraft.world.level.LevelAccessor;

public class CrazyPhoneGetMessagesProcedure {
	/**
	 * Always returns null and ignores both arguments, so callers must handle null.
	 */
	public static Tag execute(LevelAccessor world, String chatID) {
		return null;
	}
}
