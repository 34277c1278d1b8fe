/* Stand-in for the maker's DinamicX container module: the load-more footer texts of a list. */
package com.telnenor.unwdinamicxcontainer.model.dxcengine;

public class DXCLoadMoreModel {
    public final String title;
    public final String loadingText;
    public final String failText;
    public final String noMoreText;

    public DXCLoadMoreModel(String title, String loadingText, String failText, String noMoreText) {
        this.title = title;
        this.loadingText = loadingText;
        this.failText = failText;
        this.noMoreText = noMoreText;
    }
}
