/* Stand-in for the sign-in SDK's data provider holder: one provider per process. */
package com.ali.user.mobile.app.dataprovider;

public class DataProviderFactory {
    private static final DataProvider provider = new DataProvider();

    public static DataProvider getDataProvider() {
        return provider;
    }
}
