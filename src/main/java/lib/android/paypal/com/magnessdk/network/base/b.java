/*
 * Sends a byte array as the body of an HTTPS POST to a stored URI, using stored headers and the
 * socket factory from f.a(). It then keeps the response body and correlation-id header for the
 * getters. The URI must be set through d(...) before a(...). The header map starts empty, so
 * calling c(...) is optional. Any failure, including a null URI or a null body, makes a(...)
 * return -1.
 */
package lib.android.paypal.com.magnessdk.network.base;

import android.net.Uri;

import com.solraren.android.error.analysis.network.ErrorUrlConnection;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

@Instrumented
class b implements MagnesNetworking {
    /**
     * Obtained once per instance at construction and applied to every request made by a(...).
     */
    public final f a = f.a();
    /**
     * Null until a response has been received, and also null when the response lacks the header.
     */
    public String c = null;
    public HashMap e = new HashMap();
    public byte[] b;
    public Uri d;

    public b() {
    }

    @Override
    public final int a(byte[] bytes) {
        int statusCode = -1;
        HttpsURLConnection httpsUrlConnection = null;
        OutputStream outputStream = null;
        BufferedInputStream inputStream = null;

        try {
            URL url1 = new URL(d.toString());
            httpsUrlConnection = (HttpsURLConnection) ErrorUrlConnection.a((URLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url1.openConnection())));
            httpsUrlConnection.setReadTimeout(60000);
            httpsUrlConnection.setConnectTimeout(60000);
            httpsUrlConnection.setRequestMethod("POST");
            httpsUrlConnection.setSSLSocketFactory(a);
            httpsUrlConnection.setDoOutput(true);
            // Declares the body length up front, so exactly bytes.length bytes must be written. An
            // empty array sends a zero-length body.
            httpsUrlConnection.setFixedLengthStreamingMode(bytes.length);
            Iterator iterator = e.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                httpsUrlConnection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
            }

            // Headers are applied before getOutputStream(), because the connection opens at that
            // point and later header changes are rejected.
            outputStream = httpsUrlConnection.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
            // Reading the status completes the exchange once the body has been flushed.
            statusCode = httpsUrlConnection.getResponseCode();
            c = httpsUrlConnection.getHeaderField("correlation-id");
            // Only exactly 200 reads a body; every other status stores an empty array.
            if (statusCode == 200) {
                inputStream = new BufferedInputStream(httpsUrlConnection.getInputStream());
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();

                int i;
                while ((i = inputStream.read(buffer)) != -1) {
                    outputStream1.write(buffer, 0, i);
                }

                b = outputStream1.toByteArray();
            } else {
                b = new byte[0];
            }
        } catch (Exception ex) {
            statusCode = -1;
            lib.android.paypal.com.magnessdk.log.a.b(this.getClass(), ex);
        } finally {
            // Either stream may still be null here, for example when the connection failed before
            // getOutputStream().
            lib.android.paypal.com.magnessdk.f.e(this.getClass(), inputStream);
            lib.android.paypal.com.magnessdk.f.e(this.getClass(), outputStream);
            if (httpsUrlConnection != null) {
                httpsUrlConnection.disconnect();
            }

        }

        return statusCode;
    }

    @Override
    public final String b() {
        return c;
    }

    @Override
    public final void c(HashMap headers) {
        this.e = headers;
    }

    @Override
    public final void d(Uri url) {
        this.d = url;
    }

    @Override
    public final byte[] e() {
        return b;
    }
}
