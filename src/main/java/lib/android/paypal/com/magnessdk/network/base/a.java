/*
 * Sends an HTTPS GET to a stored URI with stored headers, and keeps the response body and its
 * correlation-id header in fields for the getters. Callers set the URI with d(...) and the headers
 * with c(...) before calling a(...). If either is still null, the request fails inside the try and
 * a(...) returns -1. e() and b() only report what the latest a(...) call stored.
 */
package lib.android.paypal.com.magnessdk.network.base;

import android.net.Uri;

import com.solraren.android.error.analysis.network.ErrorUrlConnection;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

@Instrumented
class a implements MagnesNetworking {
    /**
     * Body of the last 200 response, or an empty array for any other status. It keeps its previous
     * value when an exception ends the call early.
     */
    public byte[] a;
    public String b;
    public HashMap d;
    public Uri c;

    public a() {
    }

    @Override
    public final int a(byte[] bytes) {
        int statusCode = -1;
        HttpsURLConnection httpsURLConnection = null;
        BufferedInputStream inputStream = null;
        try {
            URL url1 = new URL(c.toString());
            httpsURLConnection = (HttpsURLConnection) ErrorUrlConnection.a((URLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url1.openConnection())));
            // Both timeouts are 60000 ms, that is 60 seconds.
            httpsURLConnection.setReadTimeout(60000);
            httpsURLConnection.setConnectTimeout(60000);
            httpsURLConnection.setRequestMethod("GET");
            Iterator iterator = d.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Keys and values go through toString(), so a null key or value throws and ends
                // the call with -1.
                httpsURLConnection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
            }

            statusCode = httpsURLConnection.getResponseCode();
            b = httpsURLConnection.getHeaderField("correlation-id");
            // Only exactly 200 reads the body; statuses such as 201 or 204 store an empty array.
            if (statusCode == 200) {
                inputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                // The body is read in chunks of up to 1024 bytes, so a 2500-byte body can arrive
                // as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                int i;
                while ((i = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, i);
                }

                a = outputStream.toByteArray();
            } else {
                a = new byte[0];
            }
        } catch (Exception ex) {
            statusCode = -1;
            lib.android.paypal.com.magnessdk.log.a.b(this.getClass(), ex);
        } finally {
            // Runs on success and failure. inputStream is still null here unless a 200 response
            // was opened.
            lib.android.paypal.com.magnessdk.f.e(this.getClass(), inputStream);
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }

        }

        return statusCode;
    }

    @Override
    public final String b() {
        return b;
    }

    @Override
    public final void c(HashMap headers) {
        this.d = headers;
    }

    @Override
    public final void d(Uri url) {
        this.c = url;
    }

    @Override
    public final byte[] e() {
        return a;
    }
}
