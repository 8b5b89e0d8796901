package com.welsavel.sdk.network;

import android.text.TextUtils;

import com.welsavel.sdk.WelsavelSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps URL query fields in insertion order, allowing several values per name, and writes them as
 * a query string that starts with "?". Names and values are URL-encoded as UTF-8 when they are
 * added, so the stored keys and the built string are already encoded. parse() splits a query
 * string into pairs and adds each pair through addField().
 */
public class QueryString {

    static final String TAG = QueryString.class.getSimpleName();

    /**
     * Keys and values are stored in their encoded form; a LinkedHashMap keeps the order in which
     * names were first added.
     */
    private final Map<String, List<String>> allFields = new LinkedHashMap<String, List<String>>();

    public QueryString() {
    }

    /**
     * Fields with an empty name or an empty value are dropped. Adding a name again appends another
     * value rather than replacing the first.
     */
    public void addField(String field, String fieldValue) {
        if (!TextUtils.isEmpty(field) && !TextUtils.isEmpty(fieldValue)) {
            try {

                field = URLEncoder.encode(field, GpRequest.CHARSET_NAME);
                fieldValue = URLEncoder.encode(fieldValue, GpRequest.CHARSET_NAME);

                List<String> fieldValues = null;
                if (allFields.containsKey(field)) {
                    fieldValues = allFields.get(field);
                } else {
                    fieldValues = new ArrayList<String>();
                    allFields.put(field, fieldValues);
                }

                fieldValues.add(fieldValue);

            } catch (UnsupportedEncodingException e) {
                WelsavelSdk.getLogger().e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * The name is encoded first so it matches the encoded key that addField() stored.
     */
    public void removeField(String field) {
        if (!TextUtils.isEmpty(field)) {
            try {
             field = URLEncoder.encode(field, GpRequest.CHARSET_NAME);

                if (allFields.containsKey(field)) {
                    allFields.remove(field);
                }
            } catch (UnsupportedEncodingException e) {
                WelsavelSdk.getLogger().e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * For example, a holding [1, 2] and b holding [3] give "?a=1&a=2&b=3"; with no fields the
     * result is an empty string.
     */
    public String build() {
        String query = "";

        if (!allFields.isEmpty()) {
            Iterator<Map.Entry<String, List<String>>> iterator = allFields.entrySet().iterator();
            StringBuilder builder = new StringBuilder();
            builder.append('?');
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();

                String name = entry.getKey();
                List<String> fieldValues = entry.getValue();

                Iterator<String> valueIterator = fieldValues.iterator();
                while (valueIterator.hasNext()) {
                    String value = valueIterator.next();

                    builder.append(name).append('=').append(value);

                    // separate each registered name/value pair
                    // using a '&' char
                    if (valueIterator.hasNext()) {
                        builder.append('&');
                    }
                }

                if (iterator.hasNext()) {
                    builder.append('&');
                }
            }
            query = builder.toString();
        }
        return query;

    }

    @Override
    public String toString() {
        return this.build();
    }

    public void parse(String queryString) {

        if (!TextUtils.isEmpty(queryString)) {

            // The string is split on '?', '=' and '&'. A leading '?' therefore gives an empty
            // first element and an odd count, so the string must be given without it. For example,
            // "a=1&b=2" gives [a, 1, b, 2].
            String[] array = queryString.split("[\\?\\=\\&]");
            int len = array.length;

            // The pieces must pair up as name and value. For example, "a=" splits to [a] alone and
            // is rejected.
            if (len >= 2 && len % 2 == 0) {
                int i = 0;
                while (i < len) {
                    String field = array[i++];
                    String value = array[i++];
                    // Values are encoded again here, so input that is already encoded is encoded
                    // twice.
                    this.addField(field, value);
                }
            } else {
                throw new IllegalArgumentException("Invalid query string");
            }

        } else {
            throw new IllegalArgumentException("Invalid query string");
        }
    }

    public void clear() {
        this.allFields.clear();
    }
}
