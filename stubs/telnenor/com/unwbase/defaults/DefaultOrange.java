/* Stand-in for the maker's base module: its remote configuration asks the remote-config
 * stand-in (com.taobao.orange.OrangeConfig), which answers from the config folder or with the
 * caller's default. */
package telnenor.com.unwbase.defaults;

import com.taobao.orange.OrangeConfig;

import telnenor.com.unwbase.interfaces.IOrange;

public class DefaultOrange implements IOrange {
    @Override
    public String getConfig(String namespace, String key, String defValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defValue);
    }
}
