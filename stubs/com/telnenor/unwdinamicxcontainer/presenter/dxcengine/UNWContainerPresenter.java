/* Stand-in for the maker's DinamicX container module: told how a container page load ended. */
package com.telnenor.unwdinamicxcontainer.presenter.dxcengine;

import android.view.View;

public class UNWContainerPresenter {
    public void renderSuccess(View view) {
    }

    public void renderFailed(String msg) {
    }

    public void initDataError(String type, String msg) {
    }

    public void isEmptyList() {
    }
}
