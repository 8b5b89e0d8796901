/*
 * Adapts the Gson-based reading and writing of its superclass to Ion's asynchronous parser
 * interface. Parsing collects the emitter's whole body into one ByteBufferList, then turns it into
 * a T through readJsonStream and completes the returned future with it. Writing serializes the
 * value into an in-memory byte array through writeJsonStream, then pushes those bytes to the sink
 * in one call.
 */
package com.welsavel.sdk.network.streamer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.network.model.SdkResponse;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.DataSink;
import com.koushikdutta.async.Util;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.TransformFuture;
import com.koushikdutta.async.parser.AsyncParser;
import com.koushikdutta.async.parser.ByteBufferListParser;
import com.koushikdutta.async.stream.ByteBufferListInputStream;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

/**
 * Ion parser that reads and writes SDK responses as JSON streams.
 */
public class SdkIonResponseStreamer<T extends SdkResponse> extends SdkAbsGsonResponseStreamer<T> implements AsyncParser<T> {

    private static final String TAG = SdkIonResponseStreamer.class.getSimpleName();

    public SdkIonResponseStreamer(Gson gson, Class<T> type) {
        super(gson, type);
    }

    public SdkIonResponseStreamer(Gson gson, TypeToken<T> typeToken) {
        super(gson, typeToken);
    }

    @Override
    public Future<T> parse(DataEmitter emitter) {
        // The full body is buffered before any JSON is read, so parsing starts only once the
        // emitter has finished.
        return new ByteBufferListParser().parse(emitter).then
                (new TransformFuture<T, ByteBufferList>() {
                     @Override
                     protected void transform(ByteBufferList result) throws Exception {
                         readList(result);
                     }

                     protected void readList(ByteBufferList result) throws Exception {
                         ByteBufferListInputStream in = new ByteBufferListInputStream(result);
                         try {
                             T t = readJsonStream(in);
                             setComplete(t);
                         } catch (Exception e) {
                             WelsavelSdk.getLogger().d(TAG, "Caught while trying to read JSON from input stream: " + e.getMessage(), e);
                             // A failure completes the future with the exception instead of
                             // throwing, so callers of the future receive the parse error as its
                             // result.
                             setComplete(e);
                         } finally {
                             // Recycling in finally releases the buffers on both success and
                             // failure; result must not be used after this.
                             result.recycle();
                         }
                     }
                 }
                );
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public void write(DataSink sink, T value, CompletedCallback completed) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            writeJsonStream(bout, value);
        } catch (Exception e) {
            // The failure is only logged and is not passed to completed; whatever bytes reached
            // bout, possibly none, are still written below.
            WelsavelSdk.getLogger().d(TAG, "Caught while trying to write JSON out to stream: " + e.getMessage(), e);
        }

        Util.writeAll(sink, bout.toByteArray(), completed);

    }
}
