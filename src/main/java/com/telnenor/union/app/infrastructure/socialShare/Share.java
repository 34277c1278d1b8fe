/*
 * Declares one share operation that reports the outcome through a success-or-failure Callback.
 */
package com.telnenor.union.app.infrastructure.socialShare;

import android.content.Context;

public interface Share {


    interface Callback{


        void onSuccess();

        void onFailure();
    }

    void doShare(Context context, ShareObj shareObj, Callback callback);
}
