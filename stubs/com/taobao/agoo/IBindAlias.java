/* Stand-in for the push SDK's alias-binding callback. */
package com.taobao.agoo;

public interface IBindAlias {
    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
