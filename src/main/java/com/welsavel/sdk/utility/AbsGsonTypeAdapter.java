package com.welsavel.sdk.utility;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/** Base of the SDK's Gson type adapters: one class that both reads and writes a type. */
public abstract class AbsGsonTypeAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
}
