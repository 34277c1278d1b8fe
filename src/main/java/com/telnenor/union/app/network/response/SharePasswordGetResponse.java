package com.telnenor.union.app.network.response;

/** Answer of the share-password lookup: the URL the password stands for. */
public class SharePasswordGetResponse extends BaseResponse<SharePasswordGetResponse.Data> {

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
