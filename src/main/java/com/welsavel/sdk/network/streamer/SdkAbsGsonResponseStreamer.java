/*
 * readJsonStream parses UTF-8 text into a tree and hands it to fromJson, which unwraps the first
 * array element before mapping it to the stored type. writeJsonStream does the reverse, without
 * any array around the value.
 */
package com.welsavel.sdk.network.streamer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.network.model.SdkResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Reads and writes SDK responses as JSON with a request's Gson. The SDK server answers with a
 * JSON array whose first element is the response object.
 */
public abstract class SdkAbsGsonResponseStreamer<T extends SdkResponse> {

    static final Charset UTF_8 = Charset.forName("UTF-8");
    protected final Gson gson;
    protected final Type type;

    protected SdkAbsGsonResponseStreamer(Gson gson, Class<T> type) {
        this.gson = gson;
        this.type = type;
    }

    /**
     * A TypeToken keeps generic arguments that a Class cannot carry.
     */
    protected SdkAbsGsonResponseStreamer(Gson gson, TypeToken<T> typeToken) {
        this.gson = gson;
        this.type = typeToken.getType();
    }

    public T readJsonStream(InputStream in) throws Exception {
        JsonElement root = JsonParser.parseReader(new InputStreamReader(in, UTF_8));
        return fromJson(root);
    }

    public T fromJson(JsonElement root) {
        JsonElement element = root;
        // E.g. [{"id":1},{}] reads the first object; [] gives a null element, for which Gson
        // returns null; a non-array root is mapped as is.
        if (root != null && root.isJsonArray()) {
            JsonArray array = root.getAsJsonArray();
            element = array.size() > 0 ? array.get(0) : null;
        }
        return gson.fromJson(element, type);
    }

    public void writeJsonStream(OutputStream out, T value) throws Exception {
        Writer writer = new OutputStreamWriter(out, UTF_8);
        gson.toJson(value, type, writer);
        // The writer buffers, so flushing is needed; the stream stays open for the caller.
        writer.flush();
    }
}
