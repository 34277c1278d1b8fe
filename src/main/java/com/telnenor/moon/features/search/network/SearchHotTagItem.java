package com.telnenor.moon.features.search.network;

/**
 * One hot search word. A non-empty url makes the tag open that link instead of searching the word.
 */
public class SearchHotTagItem {
    private String word;
    private String url;

    public SearchHotTagItem(String word, String url) {
        this.word = word;
        this.url = url;
    }

    public String getWord() {
        return word;
    }

    public String getUrl() {
        return url;
    }
}
