// Stands in for the game's loader: registers the event subscriber, loads a server world whose map
// variables hold old messages, and prints the chat as the phone gets it.
package net.mcreator.crazythings.example;

import net.mcreator.crazythings.network.CrazythingsModVariables;
import net.mcreator.crazythings.procedures.CrazyPhoneGetMessagesProcedure;
import net.mcreator.crazythings.utils.CrazyPhoneMessageParser;
import net.mcreator.crazythings.utils.PhoneConversationStorage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.LevelEvent;

public class LoaderExample {
	/** Arguments: a conversation id, then sender and text pairs. */
	public static void main(String[] args) {
		IEventBus bus = BusBuilder.builder().build();
		// Registering the class hooks its static handlers, so the Load event posted below reaches
		// PhoneConversationStorage; registering after the post would leave the old messages where
		// they are.
		bus.register(PhoneConversationStorage.class);

		ServerLevel level = new ServerLevel();
		ListTag oldMessages = new ListTag();
		// Arguments after the id are read in pairs and a last unpaired one is dropped: "chat Alice
		// Hi Bob" yields one message, with timecode 0, the list size before each add.
		for (int i = 1; i + 1 < args.length; i += 2) {
			CompoundTag message = new CompoundTag();
			message.putString("sender", args[i]);
			message.putString("value", args[i + 1]);
			message.putInt("timecode", oldMessages.size());
			oldMessages.add(message);
		}
		// args[0] is required as the conversation id; with no arguments this throws
		// ArrayIndexOutOfBoundsException.
		CrazythingsModVariables.MapVariables.get(level).crazyPhoneMessages.put(args[0], oldMessages);

		// Loading a server world moves its old messages into the conversation files and empties
		// them from the map variables.
		bus.post(new LevelEvent.Load(level));

		// The messages come back in stored order and print as one JSON line each.
		ListTag chat = (ListTag) CrazyPhoneGetMessagesProcedure.execute(level, args[0]);
		for (int i = 0; i < chat.size(); i++)
			System.out.println(CrazyPhoneMessageParser.serializeMessage(chat.getCompound(i)));
	}
}
