/*
 * Tests that CrazyPhoneMessageParser turns a message tag into one JSON line and back. Sender,
 * value and timecode are always written, and an image compound may follow, with or without a
 * biome. Reading is stricter than writing. The public message helper builds the plain three-tag
 * message that the other tests import statically.
 */
package net.mcreator.crazythings.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;

public class CrazyPhoneMessageParserTest {

    public static CompoundTag message(String sender, String value, int timecode) {
        CompoundTag message = new CompoundTag();
        message.putString("sender", sender);
        message.putString("value", value);
        message.putInt("timecode", timecode);
        return message;
    }

    @Test
    void messageWithImageComesBackEqual() {
        CompoundTag message = message("Alice", "Look", 7);
        CompoundTag image = new CompoundTag();
        // A value past int range and a negative one check that longs survive the trip: 1L << 40 is
        // 1099511627776.
        image.putLong("image_id_most", 1L << 40);
        image.putLong("image_id_least", -5);
        image.putLong("image_time", 1234);
        image.putString("owner", "Alice");
        message.put("image", image);

        String line = CrazyPhoneMessageParser.serializeMessage(message);
        // An image without a biome writes no biome key.
        assertFalse(line.contains("biome"));
        assertEquals(message, CrazyPhoneMessageParser.deserializeMessage(line));

        image.putString("biome", "minecraft:plains");
        line = CrazyPhoneMessageParser.serializeMessage(message);
        assertEquals(message, CrazyPhoneMessageParser.deserializeMessage(line));
    }

    @Test
    void missingTagsAreWrittenAsDefaultsButRequiredWhenRead() {
        // Absent keys read as "" and 0, so an empty tag still writes all three fields in this
        // order.
        assertEquals("{\"sender\":\"\",\"value\":\"\",\"timecode\":0}",
                CrazyPhoneMessageParser.serializeMessage(new CompoundTag()));
        // A line without sender makes reading throw NullPointerException instead of falling back
        // to a default.
        assertThrows(NullPointerException.class,
                () -> CrazyPhoneMessageParser.deserializeMessage("{\"value\":\"Hi\",\"timecode\":1}"));
    }
}
