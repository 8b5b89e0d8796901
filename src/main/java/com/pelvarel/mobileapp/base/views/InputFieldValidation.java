package com.pelvarel.mobileapp.base.views;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Field rules of the legacy account forms, as their error messages state them.
 */
public final class InputFieldValidation {
    /** Letters, numbers, periods, dashes, underscores, plus signs and ampersands; one @ and a dotted domain. */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+&-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 6-10 letters and digits, at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,10}$");
    /** Letters, spaces, commas, periods, apostrophes and dashes. */
    private static final Pattern NAME = Pattern.compile("^[\\p{L} ,.'-]+$");
    /** Letters, numbers, spaces, periods and dashes. */
    private static final Pattern ADDRESS = Pattern.compile("^[A-Za-z0-9 .-]*$");
    /** Letters and numbers (spaces between words allowed). */
    private static final Pattern CITY = Pattern.compile("^[A-Za-z0-9 ]+$");
    private static final Set<String> STATES = new HashSet<String>(Arrays.asList(
            "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL", "IN", "IA", "KS",
            "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC",
            "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY",
            "AS", "GU", "MP", "PR", "VI", "AA", "AE", "AP"));

    private InputFieldValidation() {
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidAddress(String address) {
        return address != null && ADDRESS.matcher(address).matches();
    }

    public static boolean isValidCity(String city) {
        return city != null && CITY.matcher(city).matches();
    }

    /** Two-letter US state or territory code, either case. */
    public static boolean isValidState(String state) {
        return state != null && STATES.contains(state.trim().toUpperCase());
    }
}
