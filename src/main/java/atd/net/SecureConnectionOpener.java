/*
 * Opens HTTP connections for a URL through several instrumentation wrappers and lets a subclass
 * finish configuring each one. One TLS socket factory is built when the class loads. It is
 * attached to every HTTPS connection before the subclass hook prepareConnection runs.
 */
package atd.net;

import atd.strings.StringDecoder;

import com.solraren.android.error.analysis.network.ErrorUrlConnection;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

@Instrumented
abstract class SecureConnectionOpener {

    /**
     * Shared by all instances; if TlsSocketFactory cannot be created, the static initializer
     * throws a RuntimeException wrapping the cause, so loading the class fails and no opener can
     * be used.
     */
    private static final SSLSocketFactory sslSocketFactory;

    static {
        try {
            sslSocketFactory = new TlsSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new RuntimeException(StringDecoder.decode(-2283015244855L), e);
        }
    }

    public SecureConnectionOpener() {}

    public abstract HttpURLConnection prepareConnection(HttpURLConnection urlConnection);

    public HttpURLConnection openConnection2(String url) throws IOException {
        final HttpURLConnection urlConnection;

        // The raw connection passes through three wrapping calls, innermost first. The final
        // result is cast to HttpURLConnection, so a URL whose scheme yields any other connection
        // type ends in ClassCastException.
        urlConnection = (HttpURLConnection) ErrorUrlConnection.a((URLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(new URL(url).openConnection())));

        // HTTPS connections get the shared factory before prepareConnection.
        // Both HTTPS and plain HTTP reach the subclass hook.
        if (urlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection connection = ((HttpsURLConnection) urlConnection);
            connection.setSSLSocketFactory(sslSocketFactory);
            return prepareConnection(connection);
        }

        return prepareConnection(urlConnection);
    }
}
