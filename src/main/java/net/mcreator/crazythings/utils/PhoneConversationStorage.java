package net.mcreator.crazythings.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.crazythings.network.CrazythingsModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Keeps each conversation as a file of JSON lines in a directory relative to the working
 * directory, with an in-memory cache. At most 100 messages are kept per conversation, oldest
 * first.
 */
@EventBusSubscriber
public class PhoneConversationStorage {
    private static final String CONVERSATIONS_DIR = "crazyphone-conversations";
    private static final int MAX_MESSAGES_PER_CONVERSATION = 100;
    /**
     * One lock per conversation id, created on first use and never removed, so saves to the same
     * id run one at a time.
     */
    private static final Map<String, Object> conversationLocks = new ConcurrentHashMap<>();
    /**
     * Holds private copies; callers always get a separate list, so their changes never reach the
     * cache.
     */
    private static final Map<String, List<CompoundTag>> conversationCache = new ConcurrentHashMap<>();

    static {
        // Runs once, when the class loads. A failure is only printed, and later writes then fail
        // and are printed too.
        try {
            Files.createDirectories(Paths.get(CONVERSATIONS_DIR));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Object getConversationLock(String conversationId) {
        return conversationLocks.computeIfAbsent(conversationId, k -> new Object());
    }

    /**
     * Returns a fresh list. The first read is cached even when the file is missing or reading
     * fails, so an empty result sticks until the next save. A list that a save cached meanwhile is
     * kept.
     */
    public static List<CompoundTag> loadMessages(String conversationId) {
        List<CompoundTag> cached = conversationCache.get(conversationId);
        if (cached != null)
            return new ArrayList<>(cached);

        Path conversationPath = getConversationPath(conversationId);
        List<CompoundTag> messages = new ArrayList<>();

        // One JSON-serialized message per line
        if (Files.exists(conversationPath)) {
            try {
                List<String> lines = Files.readAllLines(conversationPath);
                for (String line : lines) {
                    // A line the parser rejects throws out of this method, because only
                    // IOException is caught.
                    CompoundTag message = CrazyPhoneMessageParser.deserializeMessage(line);
                    if (message != null)
                        messages.add(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        conversationCache.putIfAbsent(conversationId, new ArrayList<>(messages));
        return messages;
    }

    /**
     * Returns false when an equal tag, compared by full content, is already stored, or when the
     * write fails. Returns true after the message is added and written.
     */
    public static boolean saveMessage(String conversationId, CompoundTag message) {
        Object lock = getConversationLock(conversationId);

        synchronized (lock) {
            List<CompoundTag> messages = conversationCache.get(conversationId);
            if (messages == null)
                messages = loadMessages(conversationId);
            else
                messages = new ArrayList<>(messages);

            // Skip duplicates
            for (CompoundTag existing : messages) {
                if (existing.equals(message))
                    return false;
            }

            messages.add(message);

            // Drop the oldest messages beyond the limit
            while (messages.size() > MAX_MESSAGES_PER_CONVERSATION)
                messages.remove(0);

            return saveAllMessages(conversationId, messages);
        }
    }

    public static boolean saveAllMessages(String conversationId, List<CompoundTag> messages) {
        Path conversationPath = getConversationPath(conversationId);

        List<String> serialized = new ArrayList<>(messages.size());
        for (CompoundTag message : messages) {
            serialized.add(CrazyPhoneMessageParser.serializeMessage(message));
        }

        try {
            // Replaces the whole file, one line per message in list order. The cache is refreshed
            // only if the write succeeds.
            Files.write(conversationPath, serialized, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            conversationCache.put(conversationId, new ArrayList<>(messages));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Path getConversationPath(String conversationId) {
        // The id is used verbatim as the file name, so "abc" maps to
        // crazyphone-conversations/abc.json.
        return Paths.get(CONVERSATIONS_DIR, conversationId + ".json");
    }

    // Moves messages kept in the world's map variables into per-conversation files
    private static void migrateOldMessageData(LevelAccessor level) {
        CompoundTag oldData = CrazythingsModVariables.MapVariables.get(level).crazyPhoneMessages;
        boolean allSaved = true;

        for (String conversationId : oldData.getAllKeys()) {
            // Type 10 is the NBT compound tag id; a list holding any other type comes back empty.
            ListTag messageList = oldData.getList(conversationId, 10);

            List<CompoundTag> messages = new ArrayList<>();
            for (int i = 0; i < messageList.size(); i++) {
                messages.add(messageList.getCompound(i));
            }

            // Overwrites any existing file for that id and applies no message limit.
            if (!saveAllMessages(conversationId, messages))
                allSaved = false;
        }

        // Clearing the old data makes later world loads find nothing left to migrate. It is kept
        // when a write failed, so the next world load tries again.
        if (!oldData.isEmpty() && allSaved) {
            CrazythingsModVariables.MapVariables.get(level).crazyPhoneMessages = new CompoundTag();
            System.out.println("[CrazyThings] Migration completed: old messages stored in /" + CONVERSATIONS_DIR + " folder");
        }
    }

    @SubscribeEvent
    public static void onWorldLoad(LevelEvent.Load event) {
        LevelAccessor level = event.getLevel();
        // Migrates only on server levels; client-side levels are skipped.
        if (!level.isClientSide() && level instanceof ServerLevel) {
            migrateOldMessageData(level);
        }
    }
}
