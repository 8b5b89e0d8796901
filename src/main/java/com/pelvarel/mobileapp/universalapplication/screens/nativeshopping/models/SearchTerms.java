package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The search suggestion terms read from res/raw/terms.json ({"terms": [...]}) for the search
 * autocomplete. A plain Java class so Moshi's built-in reflective adapter can read it.
 */
public class SearchTerms {
    public List<String> terms = new ArrayList<>();

    public List<String> getTerms() {
        return terms;
    }
}
