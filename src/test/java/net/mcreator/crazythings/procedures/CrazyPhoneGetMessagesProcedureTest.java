/*
 * Checks that CrazyPhoneGetMessagesProcedure.execute gives an empty list for an unknown chat and,
 * after two messages go through PhoneConversationStorage.saveMessage, both messages in the order
 * they were saved.
 */
package net.mcreator.crazythings.procedures;

import static net.mcreator.crazythings.utils.CrazyPhoneMessageParserTest.message;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.mcreator.crazythings.utils.PhoneConversationStorage;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;

class CrazyPhoneGetMessagesProcedureTest {

	@Test
	void returnsTheChatsStoredMessagesInOrder() {
		String chat = "procedure-" + System.nanoTime();
		// Each call gets a new ServerLevel with empty map variables, so the two messages found
		// later must come from the conversation storage.
		assertEquals(0, ((ListTag) CrazyPhoneGetMessagesProcedure.execute(new ServerLevel(), chat)).size());

		PhoneConversationStorage.saveMessage(chat, message("Alice", "Hi", 1));
		PhoneConversationStorage.saveMessage(chat, message("Bob", "Hello", 2));
		ListTag messages = (ListTag) CrazyPhoneGetMessagesProcedure.execute(new ServerLevel(), chat);
		assertEquals(2, messages.size());
		assertEquals(message("Alice", "Hi", 1), messages.getCompound(0));
		assertEquals(message("Bob", "Hello", 2), messages.getCompound(1));
	}
}
