/*
 * Builds a serializable client token from the pieces that StringsKt.P returns for a string and
 * ':'. It keeps the header, the status and a URL-decoded token. When a server time is present, it
 * also keeps the gap between the local creation time and that server time.
 */
package org.nortatec;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kotlin.collections.ArraysKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ClientToken implements Serializable {

    public String header;
    public String status;
    public String token;      // The token.
    public long expiryTimestamp;

    /**
     * creationTime minus serverTime; for example, 5000 and 3000 give 2000. It stays 0 when no
     * server time is parsed or the parsed value is -1.
     */
    public long delta;
    public long creationTime;
    public long serverTime = -1L;
    /**
     * Transient, so it is not serialized and comes back null after deserialization.
     */
    public transient Long tokenHash;

    /**
     * Default constructor.
     */
    public ClientToken() {
        header = "";
        status = "";
        setToken("");
    }

    /**
     * Populates a new ClientToken
     *
     * @param src The encoded source string
     */
    public ClientToken(String src) {
        creationTime = System.currentTimeMillis();
        String[] parts = (String[]) StringsKt.P(src, new String[]{":"}, 0, 6).toArray(new String[0]);

        // With fewer than three parts, header, status and token stay null.
        if (parts.length > 2) {
            header = parts[0];
            status = parts[1];
            setToken(parts[2]);
        }
        if (parts.length > 6) {
            // A non-numeric seventh part throws NumberFormatException out of the constructor.
            serverTime = Long.parseLong(parts[6]);
            if (serverTime != -1L) delta = creationTime - serverTime;
        }

        tokenHash = TokenHasher.hash((String) ArraysKt.K(7, parts), token);
    }

    public final void setToken(String token) {
        try {
            // Null or empty input decodes to an empty string. URLDecoder maps a bare '+' to a
            // space but %2b to '+'.
            this.token = URLDecoder.decode(token == null || token.length() == 0 ? "" : new Regex("\\+").f(token, "%2b"), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.getMessage();
        }
    }

    @Override
    public final String toString() {
        return "ClientToken{" +
                "header='" + header + '\'' +
                ", status='" + status + '\'' +
                ", ctoken='" + token + '\'' +
                ", expiryTimestampInMilliseconds=" + expiryTimestamp +
                ", delta=" + delta +
                ", serverTimeInMillis=" + serverTime +
                '}';
    }
}
