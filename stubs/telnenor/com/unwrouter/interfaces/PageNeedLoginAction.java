/* Stand-in for the maker's router module: asked to sign the user in before a page that needs
 * login opens; the implementation opens the page once the session is valid. */
package telnenor.com.unwrouter.interfaces;

import android.net.Uri;
import android.os.Bundle;

import telnenor.com.unwrouter.PageInfo;

public interface PageNeedLoginAction {
    void loginAction(String pageName);

    void loginAction(String pageName, Bundle bundle);

    void loginAction(PageInfo pageInfo, Uri uri, Bundle bundle, int requestCode);
}
