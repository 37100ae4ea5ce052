/*
 * Tests PhoneConversationStorage, which keeps each conversation in its own file, one serialized
 * message per line. saveMessage adds only messages not yet stored and keeps the newest hundred.
 * loadMessages reads a file into new tags, and saveAllMessages replaces a file. Once the class is
 * registered on a bus, a Load event for a server world moves that world's old map-variable
 * messages into files and empties them, while other levels are left as they are.
 */
package net.mcreator.crazythings.utils;

import static net.mcreator.crazythings.utils.CrazyPhoneMessageParserTest.message;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.crazythings.network.CrazythingsModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.LevelEvent;

class PhoneConversationStorageTest {

    // Files stay in target/ between runs, so each test takes ids of its own
    static String newId(String name) {
        return name + "-" + System.nanoTime();
    }

    static Path file(String id) {
        // The path is relative to the working directory; the storage writes here, so the tests
        // read its files directly.
        return Path.of("crazyphone-conversations", id + ".json");
    }

    @Test
    void saveMessageWritesEachNewMessageOnce() throws Exception {
        String id = newId("save");
        assertTrue(PhoneConversationStorage.saveMessage(id, message("Alice", "Hi", 1)));
        assertTrue(PhoneConversationStorage.saveMessage(id, message("Bob", "Hello", 2)));
        // Repeating the first message returns false and adds no line, so the file keeps two lines
        // in save order.
        assertFalse(PhoneConversationStorage.saveMessage(id, message("Alice", "Hi", 1)));
        assertEquals(List.of(CrazyPhoneMessageParser.serializeMessage(message("Alice", "Hi", 1)),
                CrazyPhoneMessageParser.serializeMessage(message("Bob", "Hello", 2))), Files.readAllLines(file(id)));
    }

    @Test
    void saveMessageKeepsTheNewestHundred() throws Exception {
        String id = newId("limit");
        // Timecodes 0 to 100 make 101 saves. The oldest, 0, is dropped, which leaves timecode 1
        // first and 100 lines on disk.
        for (int i = 0; i <= 100; i++)
            PhoneConversationStorage.saveMessage(id, message("Alice", "Hi", i));
        List<CompoundTag> messages = PhoneConversationStorage.loadMessages(id);
        assertEquals(100, messages.size());
        assertEquals(1, messages.get(0).getInt("timecode"));
        assertEquals(100, Files.readAllLines(file(id)).size());
    }

    @Test
    void loadMessagesReadsFilesAndReturnsCopies() throws Exception {
        // An id with no file gives an empty list, not an exception.
        assertTrue(PhoneConversationStorage.loadMessages(newId("missing")).isEmpty());

        String id = newId("load");
        Files.write(file(id),
                List.of(CrazyPhoneMessageParser.serializeMessage(message("Bob", "Yo", 3))));
        List<CompoundTag> messages = PhoneConversationStorage.loadMessages(id);
        assertEquals(List.of(message("Bob", "Yo", 3)), messages);
        // Clearing the returned list leaves the next load unchanged, so each call builds a new
        // list.
        messages.clear();
        assertEquals(1, PhoneConversationStorage.loadMessages(id).size());

        String broken = newId("broken");
        // A stored line without sender is not skipped: the parser's NullPointerException comes out
        // of loadMessages.
        Files.write(file(broken), List.of("{\"value\":\"Yo\"}"));
        assertThrows(NullPointerException.class, () -> PhoneConversationStorage.loadMessages(broken));
    }

    @Test
    void saveAllMessagesReplacesTheConversation() throws Exception {
        String id = newId("replace");
        PhoneConversationStorage.saveMessage(id, message("Alice", "Hi", 1));
        // The earlier message is gone afterwards: the file holds only the new list, one line.
        PhoneConversationStorage.saveAllMessages(id, List.of(message("Bob", "New", 5)));
        assertEquals(List.of(message("Bob", "New", 5)), PhoneConversationStorage.loadMessages(id));
        assertEquals(1, Files.readAllLines(file(id)).size());
    }

    static ListTag list(CompoundTag... messages) {
        ListTag list = new ListTag();
        for (CompoundTag message : messages)
            list.add(message);
        return list;
    }

    @Test
    void serverWorldLoadMovesOldMessagesIntoFiles() throws Exception {
        IEventBus bus = BusBuilder.builder().build();
        bus.register(PhoneConversationStorage.class);
        String first = newId("old-a"), second = newId("old-b");

        ServerLevel level = new ServerLevel();
        // The same level object keys the same MapVariables, so the handler sees these entries.
        CompoundTag old = CrazythingsModVariables.MapVariables.get(level).crazyPhoneMessages;
        old.put(first, list(message("Alice", "Hi", 0), message("Bob", "Hey", 1)));
        old.put(second, list(message("Carol", "Yo", 0)));
        bus.post(new LevelEvent.Load(level));
        assertEquals(2, Files.readAllLines(file(first)).size());
        assertEquals(List.of(message("Carol", "Yo", 0)), PhoneConversationStorage.loadMessages(second));
        // Both conversations are written, and the old tag is emptied so later loads find nothing
        // left to move.
        assertTrue(CrazythingsModVariables.MapVariables.get(level).crazyPhoneMessages.isEmpty());

        // This lambda is not a ServerLevel, so it gets the shared client instance, which the
        // handler neither writes out nor empties.
        LevelAccessor client = () -> true;
        String kept = newId("client");
        CrazythingsModVariables.MapVariables.get(client).crazyPhoneMessages.put(kept, list(message("Dan", "Hi", 0)));
        bus.post(new LevelEvent.Load(client));
        assertFalse(Files.exists(file(kept)));
        assertTrue(CrazythingsModVariables.MapVariables.get(client).crazyPhoneMessages.contains(kept));
    }
}
