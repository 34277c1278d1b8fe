/*
 * Pairs a search word with a type string, both public and mutable.
 */
package com.telnenor.moon.features.newsearch;

public class SearchItem {
    public String word;
    public String type;

    public SearchItem() {
    }

    public SearchItem(String word, String type) {
        this.word = word;
        this.type = type;
    }
}
