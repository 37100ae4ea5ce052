package net.mcreator.crazythings.procedures;

import net.mcreator.crazythings.utils.PhoneConversationStorage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.LevelAccessor;

public class CrazyPhoneGetMessagesProcedure {
	/**
	 * Returns the chat's stored messages as a ListTag, oldest first; empty when nothing is stored.
	 */
	public static Tag execute(LevelAccessor world, String chatID) {
		ListTag messages = new ListTag();
		for (CompoundTag message : PhoneConversationStorage.loadMessages(chatID))
			messages.add(message);
		return messages;
	}
}
