/*
 * Carries the keyword string array decoded by Gson from key keyword.
 */
package com.evvimex.lite.model;

import com.google.gson.annotations.SerializedName;

public class SuggestionKeywords {

    @SerializedName("keyword")
    private String[] keywords;

    public String[] getKeywords() {
        return keywords;
    }
}
