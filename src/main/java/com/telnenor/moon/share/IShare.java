package com.telnenor.moon.share;

import com.telnenor.union.app.infrastructure.socialShare.ShareObj;

import java.util.List;

/**
 * Shares text, pictures and a link to one platform's app.
 */
public interface IShare {

    enum ErrorCode {
        /**
         * A picture could not be downloaded.
         */
        IMAGE_DOWNLOAD_FAILED,
        /**
         * The platform's app is not there to take the share.
         */
        APP_NOT_AVAILABLE
    }

    interface ShareCallback {
        void onSuccess();

        void onFailure(ErrorCode code);
    }

    void doShare(ShareObj shareObj, String content, List<String> images, String url, ShareCallback callback);
}
