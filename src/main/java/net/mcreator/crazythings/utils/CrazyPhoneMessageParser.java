/*
 * Converts a phone message CompoundTag to a one-line JSON string and back, copying only sender,
 * value, timecode and an optional image compound that may itself carry a biome. serializeMessage
 * and deserializeMessage use the same key names and value types, so a tag with all these keys and
 * nothing else survives the round trip as an equal tag. Both directions share one Gson instance.
 */
package net.mcreator.crazythings.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.nbt.CompoundTag;

public class CrazyPhoneMessageParser {

    private static final Gson gson = new Gson();

    public static String serializeMessage(CompoundTag message) {
        JsonObject json = new JsonObject();

        // Absent keys come out as an empty string or 0 rather than being skipped.
        json.addProperty("sender", message.getString("sender"));
        json.addProperty("value", message.getString("value"));
        json.addProperty("timecode", message.getInt("timecode"));

        if (message.contains("image")) {
            CompoundTag image = message.getCompound("image");
            JsonObject imageJson = new JsonObject();
            imageJson.addProperty("image_id_most", image.getLong("image_id_most"));
            imageJson.addProperty("image_id_least", image.getLong("image_id_least"));
            imageJson.addProperty("image_time", image.getLong("image_time"));
            imageJson.addProperty("owner", image.getString("owner"));

            // biome is the only optional key inside image.
            if (image.contains("biome"))
                imageJson.addProperty("biome", image.getString("biome"));

            json.add("image", imageJson);
        }

        return gson.toJson(json);
    }

    public static CompoundTag deserializeMessage(String jsonLine) {
        // If a required key is missing, get returns null and the getAs call throws, so a bad line
        // fails instead of giving a partial tag.
        JsonObject json = gson.fromJson(jsonLine, JsonObject.class);
        CompoundTag tag = new CompoundTag();

        tag.putString("sender", json.get("sender").getAsString());
        tag.putString("value", json.get("value").getAsString());
        tag.putInt("timecode", json.get("timecode").getAsInt());

        if (json.has("image")) {
            JsonObject imageJson = json.getAsJsonObject("image");
            CompoundTag imageTag = new CompoundTag();
            imageTag.putLong("image_id_most", imageJson.get("image_id_most").getAsLong());
            imageTag.putLong("image_id_least", imageJson.get("image_id_least").getAsLong());
            imageTag.putLong("image_time", imageJson.get("image_time").getAsLong());
            imageTag.putString("owner", imageJson.get("owner").getAsString());

            if (imageJson.has("biome"))
                imageTag.putString("biome", imageJson.get("biome").getAsString());

            tag.put("image", imageTag);
        }

        return tag;
    }
}
