/*
 * Weex user adapter that exposes the app's ILogin to JS: it reports the current user, starts the
 * login UI and logs out, answering each call with a map through the JS callback. Login and logout
 * results arrive asynchronously through DefaultLoginListenter subclasses, so JS hears back only
 * when the listener fires.
 */
package com.telnenor.moon.weex;

import android.content.Context;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.telnenor.moon.login.DefaultLoginListenter;
import com.telnenor.moon.model.User;
import com.telnenor.union.app.aalogin.ILogin;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

public class UserModuleAdapter implements IUserModuleAdapter {
  private final ILogin login;

  public UserModuleAdapter(ILogin login) {
    this.login = login;
  }

  @Override
  public void getUserInfo(Context activityContext, JSCallback callback) {
    // A valid session yields {"isLogin": true, "info": {userId, nick}}; otherwise the map holds
    // only "isLogin": false, with no "info" key.
    if (login.checkSessionValid()) {
      User user = login.getUser();
      Map<String, Object> result = new HashMap<>();
      result.put("isLogin", true);
      Map<String, Object> info = new HashMap<>();
      info.put("userId", user.getUserId());
      info.put("nick", user.getUserNick());
      result.put("info", info);
      callback.invoke(result);
    } else {
      Map<String, Object> result = new HashMap<>();
      result.put("isLogin", false);
      callback.invoke(result);
    }
  }

  @Override
  public void login(Context activityContext, final JSCallback callback) {
    login.showLoginUI(new DefaultLoginListenter(){
      @Override
      public void onLoginSuccess() {
        Map<String, Object> result = new HashMap<>();
        result.put("status", "success");
        Map<String, Object> info = new HashMap<>();
        // The user is read from login when the success event fires, after the login has completed.
        User user = UserModuleAdapter.this.login.getUser();
        info.put("userId", user.getUserId());
        info.put("nick", user.getUserNick());
        result.put("info", info);
        callback.invoke(result);
      }

      @Override
      public void onLoginFailure(String reason) {
        Map<String, Object> result = new HashMap<>();
        // The failure reason is dropped; JS sees only "failed", which is distinct from "cancelled"
        // below.
        result.put("status", "failed");
        callback.invoke(result);
      }

      @Override
      public void onLoginCancel() {
        Map<String, Object> result = new HashMap<>();
        result.put("status", "cancelled");
        callback.invoke(result);
      }
    });
  }

  @Override
  public void logout(Context activityContext, final JSCallback callback) {
    // Only onLogoutSuccess is overridden, and it alone touches the JS callback here.
    login.logout(new DefaultLoginListenter() {
      @Override
      public void onLogoutSuccess() {
        Map<String, Object> result = new HashMap<>();
        result.put("status", "success");
        callback.invoke(result);
      }
    });
  }
}
