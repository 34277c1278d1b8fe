/* Stand-in for the maker's DinamicX container module: told how a template render ended. */
package com.telnenor.unwdinamicxcontainer.presenter.dxengine;

import android.view.View;

public interface IDXEnginePresenter {
    void renderSuccess(View view);

    void renderFailed(String errorMessage);
}
