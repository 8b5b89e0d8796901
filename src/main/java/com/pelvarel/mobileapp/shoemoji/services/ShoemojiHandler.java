/*
 * Keeps an in-memory shoe palette in step with one downloaded from a server. download runs on a
 * background thread and fetches a versioned JSON list. It saves one PNG per entry and a merged
 * palette.json in app-private storage, then records the version in shared preferences. Back on the
 * main thread, load rereads the palette only when that stored version differs from the one in
 * memory, and updateAdapters tells registered adapters to redraw. checkNew separately fetches a
 * text message and passes it to a callback through the static newMsg field.
 */
package com.pelvarel.mobileapp.shoemoji.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.util.Const;
import com.pelvarel.mobileapp.shoemoji.Shoemoji;
import com.pelvarel.mobileapp.shoemoji.shoemoji_display.ShoemojiLayoutAdapter;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoemojiHandler {
    public static final int NUM_COLS = 7;
    public static final int NUM_ROWS = 3;
    /**
     * Each page is a 7-by-3 grid, so 21 shoes per page.
     */
    public static final int SHOES_PER_PAGE = NUM_COLS * NUM_ROWS;
    private static final String PALETTE_FILE = "palette.json";
    /**
     * A SharedPreferences name, not a file read directly; it holds the version of the last palette
     * whose images and palette.json were all written.
     */
    private static final String PALETTE_VERSION_PREFS_FILE = "version.dat";
    private static final String PALETTE_VERSION_PREFS_KEY = "palette_version";
    /**
     * Lazily created by getInstance and shared for the life of the process.
     */
    private static ShoemojiHandler instance;
    Context context;
    private ArrayList<Shoemoji> shoemojis;
    /**
     * Version of the palette now in shoemojis. It is -1 until a palette file has been read, and
     * load compares it with the stored version to decide whether to reread.
     */
    private int loadedVersion;
    private ArrayList<ShoemojiLayoutAdapter> shoemojiAdapters;
    /**
     * Message text from the latest successful checkNew, kept statically so the posted callback can
     * read it; null until one arrives.
     */
    public static String newMsg = null;

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static ShoemojiHandler getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new ShoemojiHandler(context);
        }
        return instance;
    }

    /**
     * Reads any saved palette right away, so shoemojis may already be filled when construction
     * returns.
     */
    public ShoemojiHandler(Context context)
    {
        this.context = context;
        shoemojis = new ArrayList<>();
        loadedVersion = -1;
        shoemojiAdapters = new ArrayList<>();
        load();
    }

    /**
     * Each adapter added here is notified after every successful download.
     */
    public void addShoemojiAdapter(ShoemojiLayoutAdapter adapter)
    {
        this.shoemojiAdapters.add(adapter);
    }

    public void checkNew(Activity activity, final Runnable newVersionRunnable)
    {
        // A Handler created this way binds to the calling thread's looper, so checkNew must be
        // called on a thread that has one, normally the main thread.
        final Handler handler = new Handler();

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>()
        {
            @Override
            protected String doInBackground(Void... params)
            {
                InputStream is = null;
                try
                {
                    URL url;
                    url=new URL(Const.serverUrl("http://shoemoji.example/fun/message.txt"));
                    HttpURLConnection conn=(HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());


                    conn.setRequestProperty ( "Content-type", "application/txt;Charset=UTF-8");
                    conn.setRequestProperty ( "Accept", "application/txt" );
                    conn.setRequestMethod("GET");
                    conn.setDoInput ( true );
                    conn.connect();

                    is=conn.getInputStream();

                    StringBuilder sb = new StringBuilder();

                    byte[] buf = new byte[1024];

                    int read;

                    while((read = is.read(buf)) != -1){
                        sb.append(new String(buf, 0, read));
                    }

                    return sb.toString();
                }
                catch (Exception e)
                {
                    //Nothing to do here on failure
                }
                finally
                {
                    if(is != null) {
                        try {
                            is.close();
                        }
                        catch(Exception e)
                        {
                            //failed to close the InputStream, do nothing
                        }
                    }
                }
                // Any error lands here with null, including an error status, where getInputStream
                // throws; onPostExecute ignores a null result.
                return null;
            }
            @Override
            protected void onPostExecute(final String result)
            {
                // The message is delivered only once a palette has been loaded into memory, so a
                // failed fetch or an empty palette means no callback.
                if(result != null && loadedVersion != -1)
                {
                    newMsg = result;
                    handler.post(newVersionRunnable);
                }
            }
        };
        AsyncTaskInstrumentation.execute(task, new Void[0]);
    }

    /**
     * Downloads a newer palette if there is one, and reports the outcome by running exactly one of
     * the two callbacks on the main thread.
     */
    public void download(BaseActivity activity, final Runnable successRunnable, final Runnable failureRunnable)
    {
        final BaseActivity fActivity = activity;

        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(Void... params)
            {
                InputStream is = null;
                try
                {
                    URL url;
                    url=new URL(Const.serverUrl("http://shoemoji.example/fun/newfootwear.json"));
                    HttpURLConnection conn=(HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());


                    conn.setRequestProperty ( "Content-type", "application/json;Charset=UTF-8");
                    conn.setRequestProperty ( "Accept", "application/json" );
                    conn.setRequestMethod("GET");
                    conn.setDoInput ( true );

                    conn.connect();

                    int response=conn.getResponseCode();

                    if(response == HttpURLConnection.HTTP_FORBIDDEN)
                    {
                        fActivity.showAlert("Forbidden", null, "Cancel", null, "Ok", null);
                    }
                    else if(response != HttpURLConnection.HTTP_OK)
                    {
                        return false;
                    }

                    is=conn.getInputStream();

                    ByteArrayOutputStream sb = new ByteArrayOutputStream();

                    byte [] buf = new byte[1024];

                    int read;

                    while((read = is.read(buf)) != -1){
                        sb.write(buf, 0, read);
                    }

                    // The whole body is buffered as bytes and decoded as UTF-8 in one step before
                    // parsing.
                    JSONObject downloadedJSON = JSONObjectInstrumentation.init(sb.toString("UTF-8"));
                    SharedPreferences prefs = context.getSharedPreferences(PALETTE_VERSION_PREFS_FILE, Context.MODE_PRIVATE);
                    // This local shadows the field and holds the persisted version, so a palette
                    // already downloaded but not yet loaded into memory still counts as current.
                    int loadedVersion = prefs.getInt(PALETTE_VERSION_PREFS_KEY, -1);
                    int downloadedVersion = downloadedJSON.getInt("version");
                    // Equal or older versions stop here with an alert, and false routes to
                    // failureRunnable. Example: with 4 stored, a server version of 4 does nothing,
                    // while 5 proceeds.
                    if(downloadedVersion <= loadedVersion)
                    {
                        fActivity.showAlert("No new shoemojis", null, "cancel", new CancelClickListener(), "ok", null);
                        return false;
                    }
                    JSONArray shoeArray = downloadedJSON.getJSONArray("palette");
                    for(int i = 0; i < shoeArray.length(); i++)
                    {
                        JSONObject shoeObject = shoeArray.getJSONObject(i);
                        int shoePosition = shoeObject.getInt("position");
                        String shoeName = shoeObject.getString("name");
                        String imageURL = "http://images.example/moz/" + shoeName;
                        // Images are fetched by name but stored by position, e.g. position 7 is
                        // saved as shoe_0007.png, overwriting any earlier image at that position.
                        String fileName = getFileName(shoePosition);
                        // An image that fails to download or decode throws. That skips the palette
                        // rewrite and the version save, though images already written stay on
                        // disk.
                        downloadAndSaveBitmap(imageURL, fileName);
                    }
                    createNewJSON(shoeArray);
                    // The version is stored last, after every image and palette.json are written,
                    // so a failed run keeps the old version and a later download proceeds again.
                    prefs.edit().putInt(PALETTE_VERSION_PREFS_KEY, downloadedVersion).commit();
                    return true;
                }
                catch(Exception e)
                {
                    // Network, HTTP, JSON and file errors all become false.
                    return false;
                }
                finally
                {
                    if(is != null) {
                        try {
                            is.close();
                        }
                        catch(Exception e)
                        {
                            //failed to close the InputStream, do nothing
                        }
                    }
                }
            }
            @Override
            protected void onPostExecute(final Boolean success)
            {
                // Runs on the main thread. load sees the changed stored version and rereads the
                // palette, the adapters redraw, and then the success callback runs.
                if(success){
                    load();
                    updateAdapters();
                    successRunnable.run();
                } else {
                    failureRunnable.run();
                }
            }
        };
        AsyncTaskInstrumentation.execute(task, new Void[0]);
    }

    public int getNumPages()
    {
        // Rounds up: 22 shoes give ceil(22/21) = 2 pages, and an empty list gives 0.
        return (int)Math.ceil(shoemojis.size() / ((double)SHOES_PER_PAGE));
    }

    public ArrayList<Shoemoji> getShoemojis()
    {
        // Returns the live list, not a copy; positions without an entry hold null.
        return shoemojis;
    }

    /**
     * Merges the downloaded entries with the history of names already seen, and overwrites
     * palette.json with the new palette and the updated history.
     */
    final void createNewJSON(JSONArray downloadedJSON) throws Exception
    {
        File paletteJSON = context.getFileStreamPath(PALETTE_FILE);
        ArrayList<String> shoeHistory = new ArrayList<>();
        JSONArray shoeHistoryJSON;

        // Names from earlier downloads come from the existing palette.json, and without that file
        // the history starts empty. An existing file with no shoeHistory array throws, which fails
        // the download.
        if(paletteJSON != null && paletteJSON.exists())
        {
            String str = "";
            FileInputStream fIn = context.openFileInput(PALETTE_FILE);
            InputStreamReader isr = new InputStreamReader ( fIn ) ;
            BufferedReader br = new BufferedReader(isr);
            String curLine;
            while ((curLine = br.readLine()) != null){
                str += curLine;
            }
            br.close();
            JSONObject inJSON = JSONObjectInstrumentation.init(str);
            shoeHistoryJSON = inJSON.getJSONArray("shoeHistory");
            for(int i = 0; i < shoeHistoryJSON.length(); i++)
            {
                shoeHistory.add(shoeHistoryJSON.getString(i));
            }
        } else {
            shoeHistoryJSON = new JSONArray();
        }

        JSONObject outJSON = new JSONObject();
        JSONArray paletteJSONArray = new JSONArray();

        for(int i = 0; i < downloadedJSON.length(); i++)
        {
            JSONObject curJSON = downloadedJSON.getJSONObject(i);
            JSONObject paletteEntryJSON = new JSONObject();

            String name = curJSON.getString("name");
            // The display name swaps underscores and hyphens for spaces, e.g. "red_high-top"
            // becomes "red high top"; the history keeps the raw name.
            paletteEntryJSON.put("name", name.replace("_", " ").replace("-", " "));
            paletteEntryJSON.put("position", curJSON.getInt("position"));

            // A name seen in any earlier download is never marked new again. An unseen name joins
            // the history and is new only if its state is "new" in any letter case, e.g. "NEW".
            // Such an entry must carry a state field, or the download fails.
            if(shoeHistory.contains(name))
            {
                paletteEntryJSON.put("new", false);
            }
            else
            {
                shoeHistoryJSON.put(name);
                paletteEntryJSON.put("new", curJSON.getString("state").toLowerCase().equals("new"));
            }

            paletteJSONArray.put(paletteEntryJSON);
        }

        outJSON.put("palette", paletteJSONArray);
        outJSON.put("shoeHistory", shoeHistoryJSON);

        // MODE_PRIVATE truncates the file, so the old palette and history are fully replaced by
        // the merged result.
        FileOutputStream fOut = context.openFileOutput(PALETTE_FILE, Context.MODE_PRIVATE);
        OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-8");
        BufferedWriter bw = new BufferedWriter(osw);
        bw.write(JSONObjectInstrumentation.toString(outJSON));
        bw.close();
    }

    /**
     * Decodes the downloaded image and re-encodes it as PNG in app-private storage under fileName,
     * replacing any earlier file. A response that cannot be decoded throws, which fails the whole
     * download.
     */
    final void downloadAndSaveBitmap(String imageURL, String fileName) throws Exception
    {
        Bitmap bm;
        URL url = new URL(Const.serverUrl(imageURL));
        HttpURLConnection conn=(HttpURLConnection) (HttpInstrumentation.openConnection(url.openConnection()));
        conn.setDoInput ( true );
        conn.setRequestProperty ( "Accept", "image/png,image/*;q=0.8,*/*;q=0.5" );
        conn.connect();
        InputStream is=conn.getInputStream();

        bm = BitmapFactoryInstrumentation.decodeStream(is);

        is.close();
        if (bm == null) {
            throw new Exception("Image could not be decoded");
        }
        FileOutputStream fOut = context.openFileOutput(fileName,context.MODE_PRIVATE);
        bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        fOut.close();
    }

    private void expandArrayList(int toIndex)
    {
        // Pads with nulls up to size toIndex, e.g. size 2 and toIndex 5 adds nulls at indexes 2, 3
        // and 4.
        while(shoemojis.size() < toIndex)
        {
            shoemojis.add(null);
        }
    }

    final String getFileName(int position)
    {
        // Zero-pads to at least four digits: 7 gives shoe_0007.png, while 12345 keeps all five
        // digits.
        String numStr = String.valueOf(position);
        while(numStr.length() < 4)
        {
            numStr = "0" + numStr;
        }
        return "shoe_" + numStr + ".png";
    }

    /**
     * Refills shoemojis from palette.json and the per-position PNGs, but only when the stored
     * version has changed since the last successful read. All errors are swallowed.
     */
    final void load()
    {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PALETTE_VERSION_PREFS_FILE, Context.MODE_PRIVATE);
            int currentVersion = prefs.getInt(PALETTE_VERSION_PREFS_KEY, -1);
            //check to see if we loaded the latest version already, if not then load from disk
            if(loadedVersion != currentVersion)
            {
                File paletteJSON = context.getFileStreamPath(PALETTE_FILE);
                if(paletteJSON != null && paletteJSON.exists())
                {
                    String str = "";
                    FileInputStream fIn = context.openFileInput(PALETTE_FILE);
                    InputStreamReader isr = new InputStreamReader(fIn);
                    BufferedReader br = new BufferedReader(isr);
                    String curLine;
                    while ((curLine = br.readLine()) != null) {
                        str += curLine;
                    }
                    br.close();
                    JSONObject inJSON = JSONObjectInstrumentation.init(str);
                    // The list is cleared only after the file has parsed. A failure later in the
                    // loop leaves it holding just the entries set so far, with loadedVersion
                    // unchanged, so the next load reads again.
                    shoemojis.clear();
                    JSONArray paletteJSONArray = inJSON.getJSONArray("palette");
                    for (int i = 0; i < paletteJSONArray.length(); i++) {
                        JSONObject curJSON = paletteJSONArray.getJSONObject(i);

                        String name = curJSON.getString("name");
                        int position = curJSON.getInt("position");
                        // Accepted positions run from 0 to the entry count inclusive, so with 3
                        // entries position 3 is kept and 4 is skipped.
                        if (position < 0 || position > paletteJSONArray.length()) {
                            continue;
                        }
                        boolean isNew = curJSON.getBoolean("new");
                        // Every kept entry needs its shoe_NNNN.png; a missing file throws and ends
                        // the whole load.
                        Bitmap icon = loadBitmap(position);
                        Shoemoji shoemoji = new Shoemoji(icon, name, position, isNew);

                        // Null slots are added so set can place the entry, e.g. size 2 and
                        // position 4 grows the list to size 5.
                        if (position >= shoemojis.size()) {
                            expandArrayList(position + 1);
                        }
                        shoemojis.set(position, shoemoji);
                    }
                    // Recorded only when the file existed and every entry succeeded; otherwise the
                    // next load checks again.
                    loadedVersion = currentVersion;
                }
            }
        } catch (Exception e) {
            //if anything fails just act like nothing happened
        }
    }

    /**
     * openFileInput throws when the position's PNG is missing. The stream is closed even if
     * decoding throws, and a null decode result is returned unchecked.
     */
    private Bitmap loadBitmap(int position) throws Exception
    {
        String fileName = getFileName(position);
        FileInputStream fis = context.openFileInput(fileName);
        try {
            return BitmapFactoryInstrumentation.decodeStream(fis);
        } finally {
            fis.close();
        }
    }

    final void updateAdapters()
    {
        // Called from onPostExecute after a successful download, so the adapters are notified on
        // the main thread.
        for(ShoemojiLayoutAdapter adapter : shoemojiAdapters)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
