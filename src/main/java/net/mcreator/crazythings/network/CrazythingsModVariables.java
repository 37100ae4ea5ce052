/*
 * Keeps the mod's world-wide variables: get returns one MapVariables per ServerLevel, held in a
 * weak map so a dropped world can be collected, and one shared instance for every other level.
 */
package net.mcreator.crazythings.network;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class CrazythingsModVariables {
	/**
	 * Variables kept for a whole world: one instance per server world, and one that all client-side
	 * worlds share.
	 */
	public static class MapVariables {
		private static final Map<LevelAccessor, MapVariables> serverWorlds = new WeakHashMap<>();
		private static final MapVariables clientSide = new MapVariables();

		/** Messages of older versions, a list of message tags under each conversation id. */
		public CompoundTag crazyPhoneMessages = new CompoundTag();

		public static MapVariables get(LevelAccessor world) {
			// The choice goes by type, not by isClientSide(), so any level that is not a
			// ServerLevel shares the client instance.
			if (world instanceof ServerLevel)
				return serverWorlds.computeIfAbsent(world, key -> new MapVariables());
			return clientSide;
		}
	}
}
