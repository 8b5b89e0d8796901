/*
 * Produces four-digit PIN strings and a daily check-in code. generateRandomPin draws from
 * SecureRandom, generatePin derives a PIN from an MD5 digest of a store and product id pair, and
 * generateBeaconCheckInCode hashes a store id with today's date so its code changes each day. The
 * two hash-based methods return null if MD5 or UTF-8 is unavailable.
 */
package com.welsavel.pelvarel.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class PinGenUtils {

    final static SimpleDateFormat BEACON_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

    public static String generateRandomPin() {
        // nextInt(10000) yields 0 to 9999, and %04d zero-pads, so 7 becomes "0007".
        int num = new SecureRandom().nextInt(10000);
        String formatted = String.format(Locale.US, "%04d", num);
        return formatted;
    }

    public static String generatePin(long storeId, long grPid) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // For example, storeId 12 and grPid 345 hash the text "12_345", so the same pair
            // always yields the same PIN.
            String uniqueId = String.format(Locale.US, "%d_%d", storeId, grPid);
            byte[] result = md.digest(uniqueId.getBytes("UTF-8"));
            StringBuilder hexBuilder = new StringBuilder();
            Formatter formatter = new Formatter(hexBuilder);
            for (byte resultByte : result) {
                formatter.format("%02X", resultByte);
            }
            // The hex text is read as an unsigned 128-bit value, so mod 10000 never sees a
            // negative number and the last four decimal digits become the PIN.
            BigInteger bigInt = new BigInteger(hexBuilder.toString(), 16);
            BigInteger mod = bigInt.mod(new BigInteger("10000"));
            long val = mod.longValue();
            String formattedVal = String.format(Locale.US, "%04d", val);
            return formattedVal;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when one of the exceptions above was caught.
        return null;
    }

    public static String generateBeaconCheckInCode(long storeId) {

        try {
            // Formatted in the device's default time zone, so the code changes at local midnight.
            String date = BEACON_DATE_FORMAT.format(new Date());

            MessageDigest md = MessageDigest.getInstance("MD5");
            String uniqueId = String.format(Locale.US, "%d_%s", storeId, date);
            byte[] result = md.digest(uniqueId.getBytes("UTF-8"));
            StringBuilder hexBuilder = new StringBuilder();
            Formatter formatter = new Formatter(hexBuilder);
            int len = result.length;
            // Only the last 4 of MD5's 16 bytes are kept, giving 8 uppercase hex characters.
            for (int i = (len - 4); i < len; i++) {
                byte resultByte = result[i];
                formatter.format("%02X", resultByte);
            }
            return hexBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
