/*
 * Performs HTTP GET, POST and PUT calls on paths resolved through Const.serverUrl, joins each
 * response body line by line into one string and parses it as JSON; it also keeps JSON objects as
 * files in the app cache directory. Connections and parsing go through the New Relic
 * instrumentation wrappers. getRequest, postRequest and putRequest can add an OAuth 1.0 style
 * Authorization header built by generateOAuthHeader from the account in AccountManager, so
 * authenticated calls need that account loaded. The download methods follow redirects themselves,
 * and the cache methods delete the file when reading or writing fails.
 */
package com.pelvarel.mobileapp.base.util;

import android.content.Context;

import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.HTTPResponseModel;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONDownloader {
    /**
     * One generator shared by every nonce.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    private static String generateNonce() {
        // 64 random bits as lowercase hex with no leading zeros, so the length varies up to 16
        // characters; the value 255, for example, gives "ff".
        return new BigInteger(64, NONCE_RANDOM).toString(16);
    }

    /**
     * Ignores null and swallows close errors; used only in catch blocks where the first failure is
     * already being handled.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    /**
     * GETs a JSON array. Any final status other than 200 leaves the body as an empty string, which
     * still goes to the parser.
     */
    public static JSONArray downloadJSONArray(String urlString) throws Exception {
        URL url;

        url = new URL(Const.serverUrl(urlString));

        HttpURLConnection urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());

        urlConnection.setInstanceFollowRedirects( true );
        urlConnection.setRequestMethod("GET");

        int responseCode = urlConnection.getResponseCode();
        // Each 301, 302 or 303 reopens a fresh GET at the Location header, passed through
        // Const.serverUrl like the first path. Any other non-200 status ends the loop.
        while(responseCode != HttpURLConnection.HTTP_OK) {
            if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                String newUrl = urlConnection.getHeaderField("Location");
                url = new URL(Const.serverUrl(newUrl));
                urlConnection.disconnect();
                urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                responseCode = urlConnection.getResponseCode();
            }
            else {
                break;
            }
        }

        String response = "";

        if(responseCode == HttpURLConnection.HTTP_OK){
            InputStream responseStream = urlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(responseStream);
            BufferedReader responseStreamReader = new BufferedReader(isr);
            String line;
            while ((line = responseStreamReader.readLine()) != null) {
                // Line breaks are dropped as lines are joined; JSON does not need them.
                response += line;
            }
            responseStreamReader.close();
        }
        urlConnection.disconnect();

        return JSONArrayInstrumentation.init(response);
    }

    /**
     * Same redirect and read flow as downloadJSONArray, but the body is parsed as an object.
     */
    public static JSONObject downloadJSONObject(String urlString) throws Exception {
        URL url;

        url = new URL(Const.serverUrl(urlString));

        HttpURLConnection urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());

        urlConnection.setInstanceFollowRedirects(true);
        urlConnection.setRequestMethod("GET");

        int responseCode = urlConnection.getResponseCode();
        while(responseCode != HttpURLConnection.HTTP_OK) {
            if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                String newUrl = urlConnection.getHeaderField("Location");
                url = new URL(Const.serverUrl(newUrl));
                urlConnection.disconnect();
                urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                responseCode = urlConnection.getResponseCode();
            }
            else {
                break;
            }
        }

        String response = "";

        if(responseCode == HttpURLConnection.HTTP_OK){
            InputStream responseStream = urlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(responseStream);
            BufferedReader responseStreamReader = new BufferedReader(isr);
            String line;
            while ((line = responseStreamReader.readLine()) != null) {
                response += line;
            }
            responseStreamReader.close();
        }
        urlConnection.disconnect();

        return JSONObjectInstrumentation.init(response);
    }

    /**
     * Returns an empty string when encoding or signing fails, so the request then goes out with an
     * empty Authorization header.
     */
    public static String generateOAuthHeader(String url, String httpMethod) {
        //Generate OAuth signature using secret key...
        String oauthHeader = "";
        try {
            String OAUTH_HEADER = "OAuth realm=\"\",oauth_version=\"1.0\",oauth_consumer_key=\"%s\",oauth_timestamp=\"%s\",oauth_nonce=\"%s\",oauth_signature_method=\"HMAC-SHA1\",oauth_signature=\"%s\"";


            // The URL-encoded account email serves as the consumer key, both in the signature
            // input and in the header.
            String CONSUMER_KEY = URLEncoder.encode(AccountManager.getInstance().accountInfo.email, "UTF-8");
            // Seconds since the epoch; 5,250 ms, for example, becomes "5".
            String oauthTimestamp = String.valueOf(System.currentTimeMillis() / 1000L);
            String oauthNonce = generateNonce();
            // Signing key in OAuth 1.0 form: consumer secret, an ampersand, then an empty token
            // secret.
            String consumerSecret = AccountManager.getInstance().accountInfo.oauthKey + "&";

            String signature = Encoder.hmacsha1Encode(httpMethod, url, CONSUMER_KEY, oauthNonce, oauthTimestamp, consumerSecret);
            // The signature is URL-encoded again before it fills the last placeholder; the
            // arguments follow the placeholder order of key, timestamp, nonce and signature.
            oauthHeader = String.format(OAUTH_HEADER, CONSUMER_KEY, oauthTimestamp, oauthNonce, URLEncoder.encode(signature, "UTF-8"));
        }
        catch ( UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e)
        {

        }

        return oauthHeader;
    }

    /**
     * Does no redirect handling. getInputStream throws for error statuses such as 404; the
     * connection is then closed and the exception passed on.
     */
    public static JSONObject getRequest(String serverInfo, boolean requiresAuthentication) throws Exception{
        String authorization = "";

        if (requiresAuthentication) {
            authorization = generateOAuthHeader(serverInfo, "GET");
        }

        URL url = new URL(Const.serverUrl(serverInfo));

        HttpURLConnection urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        // Sent even when empty, i.e. when authentication is not required.
        urlConnection.setRequestProperty("Authorization", authorization);


        InputStream responseStream;
        try {
            responseStream = new BufferedInputStream(urlConnection.getInputStream());
        } catch (Exception e) {
            urlConnection.disconnect();
            throw e;
        }


        BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
        String line = "";
        StringBuilder stringBuilder = new StringBuilder();
        while ((line = responseStreamReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        responseStreamReader.close();
        urlConnection.disconnect();

        String response = stringBuilder.toString();
        return JSONObjectInstrumentation.init(response);
    }

    /**
     * Returns null on any failure, whether the file is missing, unreadable or not valid JSON, and
     * deletes the file so a bad entry is not read again.
     */
    public static JSONObject loadJSONObjectFromCache(Context context, String fileName) {
        JSONObject jsonObject = null;
        File cacheDirectory = context.getCacheDir();
        File cacheFile = new File(cacheDirectory, fileName);
        BufferedReader responseStreamReader = null;
        try {
            //read the file here
            responseStreamReader = new BufferedReader(new FileReader(cacheFile));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = responseStreamReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            jsonObject = JSONObjectInstrumentation.init(stringBuilder.toString());
            // Closed here only on success; the catch closes it otherwise.
            responseStreamReader.close();
        } catch (Exception e) {
            closeQuietly(responseStreamReader);
            cacheFile.delete();
        }

        return jsonObject;
    }

    /**
     * Sends dataString as a UTF-8 JSON body and always returns a model, never null; I/O failures
     * still propagate.
     */
    public static HTTPResponseModel postRequest(String serverInfo, String dataString, boolean requiresAuthentication) throws Exception{
        String authorization = "";
        HTTPResponseModel httpResponseModel = new HTTPResponseModel();

        if (requiresAuthentication) {
            authorization = generateOAuthHeader(serverInfo, "POST");
        }

        URL url = new URL(Const.serverUrl(serverInfo));

        HttpURLConnection urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
        urlConnection.setDoOutput(true);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestProperty("Authorization", authorization);


        DataOutputStream printout = new DataOutputStream(urlConnection.getOutputStream());
        printout.write(dataString.getBytes("UTF-8"));
        printout.flush();
        printout.close();

        //TODO: Error handling

        if((urlConnection.getResponseCode() >= HttpURLConnection.HTTP_OK) && (urlConnection.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE)) {
            // Reached for any 2xx status, such as 200 or 204.
            InputStream responseStream = new BufferedInputStream(urlConnection.getInputStream());


            BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
            String line = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = responseStreamReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            responseStreamReader.close();
            urlConnection.disconnect();
            try {
                // The code is stored before parsing, so an empty 204 body keeps responseCode 204
                // while the parse failure sets the body to an empty object.
                httpResponseModel.responseCode = urlConnection.getResponseCode();
                httpResponseModel.responseBody = JSONObjectInstrumentation.init(stringBuilder.toString());
            } catch (JSONException e) {
                //this is a result of an empty body.  it is ok.
                httpResponseModel.responseBody = new JSONObject();
            }
        }
        else {
            // Statuses outside 2xx, such as 400, are recorded with an empty body; the error stream
            // is not read.
            httpResponseModel.responseCode = urlConnection.getResponseCode();
            httpResponseModel.responseBody = new JSONObject();
            urlConnection.disconnect();
        }

        return httpResponseModel;
    }

    /**
     * Returns the parsed body for 2xx, null for other statuses, and an object holding the raw text
     * under "Response" when the body is not valid JSON. Only JSONException is caught; other
     * exceptions propagate.
     */
    public static JSONObject putRequest(String serverInfo, String dataString, boolean requiresAuthentication) throws Exception{
        JSONObject jsonObject = new JSONObject();
        String response = "";

        try {
            String authorization = "";

            if (requiresAuthentication) {
                authorization = generateOAuthHeader(serverInfo, "PUT");
            }

            URL url = new URL(Const.serverUrl(serverInfo));

            HttpURLConnection urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("PUT");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Authorization", authorization);


            DataOutputStream printout = new DataOutputStream(urlConnection.getOutputStream());
            printout.write(dataString.getBytes("UTF-8"));
            printout.flush();
            printout.close();

            //TODO: error handling

            if ((urlConnection.getResponseCode() >= HttpURLConnection.HTTP_OK) && (urlConnection.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE)) {
                InputStream responseStream = new BufferedInputStream(urlConnection.getInputStream());


                BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
                String line = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((line = responseStreamReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                responseStreamReader.close();
                response = stringBuilder.toString();

                jsonObject = JSONObjectInstrumentation.init(response);
            }
            else {
                // Callers must null-check the result, since any non-2xx status ends here.
                jsonObject = null;
            }

            urlConnection.disconnect();
        }
        catch (JSONException e)
        {
            // init threw before assigning, so jsonObject is still the empty object created at the
            // start, and an empty body gives {"Response":""}.
            jsonObject.put("Response", response);
        }

        return jsonObject;
    }

    /**
     * Overwrites any file of the same name and deletes it again if writing fails.
     */
    public static void saveJSONObjectToCache(Context context, String fileName, JSONObject jsonObject) {
        File cacheFile = new File(context.getCacheDir(),fileName);
        BufferedWriter cacheWriter = null;
        try {
            cacheWriter = new BufferedWriter(new FileWriter(cacheFile));
            String jsonString = "";

            // False only for null, so a null object reaches the else branch, throws there, and the
            // catch deletes the just-created file.
            if(jsonObject instanceof JSONObject)
            {
                jsonString = JSONObjectInstrumentation.toString(jsonObject);
            }
            else
            {
                jsonString = jsonObject.toString();
            }

            cacheWriter.write(jsonString);
            cacheWriter.close();
        } catch (Exception e) {
            closeQuietly(cacheWriter);
            cacheFile.delete();
        }

    }
}
