/*
 * Builds its whole layout in code: a title, a sign-in button and an agreement row whose two titles
 * are clickable links. A click on sign-in starts LoginManager at once when the box is ticked.
 * Otherwise it first opens a consent dialog, and confirming there ticks the box and then signs in.
 * The activity is its own LoginCallbackListener: onLoginSuccess sends the account-status request,
 * and onAccountStatus acts on the answer. isNewLoginPage is raised in onCreate and lowered in
 * onDestroy, and an optional background image url is read from remote config.
 */
package com.telnenor.union.app.aalogin.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alimamaunion.base.safejson.SafeJSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.orange.OrangeConfig;
import com.telnenor.moon.R;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.register.action.StatusActionHandler;
import com.telnenor.moon.register.request.AccountStatusRouterRequest;
import com.telnenor.moon.register.response.AccountStatusRouterResponse;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.ui.dialog.ProtocolGeneralDialog;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;

/**
 * The sign-in entry of the newer generation: the user agrees to the user agreement and the privacy
 * policy, then signs in through the app's sign-in screen. After signing in, the account status is
 * asked for this page; a normal member leaves the page, otherwise each action the server names
 * (register prompt, account-status prompt, notice) is handled over it.
 */
public class LoginChooserActivity extends BaseActivity implements LoginManager.LoginCallbackListener {
    /**
     * These are the link targets that buildAgreementText attaches to the two agreement titles.
     */
    private static final String USER_AGREEMENT_URL = "https://terms.example/moon/user-agreement.html";
    private static final String PRIVACY_POLICY_URL = "https://terms.example/moon/privacy-policy.html";
    /**
     * Remote-config namespace and key for the background image url; an empty value means no
     * background is loaded.
     */
    private static final String CONFIG_NAMESPACE = "moon_config";
    private static final String CONFIG_BACKGROUND = "login_chooser_background";

    /**
     * True while this page is open; the register prompt then takes its own layout.
     */
    public static boolean isNewLoginPage = false;

    /**
     * Assigned in buildLayout and kept public so other code can reach the built layout.
     */
    public View mNewLayout;
    private CheckBox mAgreeBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, nothing is built and
        // isNewLoginPage is left untouched.
        if (isFinishing()) {
            return;
        }
        isNewLoginPage = true;
        setContentView(buildLayout());
        // The default is the empty string, so a missing key skips the image load.
        String background = OrangeConfig.getInstance().getConfig(CONFIG_NAMESPACE, CONFIG_BACKGROUND, "");
        if (!TextUtils.isEmpty(background)) {
            ImageLoader.getInstance().loadImage(background, new LoginChooserActivity$2(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared even when onCreate returned early without raising it.
        isNewLoginPage = false;
        super.onDestroy();
    }

    private View buildLayout() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 32 dp converted to pixels, for example 96 px at a density of 3.0; it is used for padding
        // on all sides and as the button's top margin.
        int padding = (int) (32 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button loginButton = new Button(this);
        loginButton.setId(R.id.login_chooser_button);
        loginButton.setText(R.string.action_login);
        loginButton.setOnClickListener(v -> onLoginClick());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        layout.addView(loginButton, buttonParams);

        LinearLayout agreementRow = new LinearLayout(this);
        agreementRow.setGravity(Gravity.CENTER_VERTICAL);
        mAgreeBox = new CheckBox(this);
        // With an id set, Android's view-state saving keeps the tick across recreation.
        mAgreeBox.setId(R.id.login_chooser_checkbox);
        agreementRow.addView(mAgreeBox);
        TextView agreement = new TextView(this);
        // inDialog is false because these links sit on the page itself, not in the consent dialog.
        agreement.setText(buildAgreementText(false));
        // LinkMovementMethod makes the clickable spans react to taps; the transparent highlight
        // hides the tap colour over the link text.
        agreement.setHighlightColor(Color.TRANSPARENT);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreementRow.addView(agreement);
        layout.addView(agreementRow);

        mNewLayout = layout;
        return layout;
    }

    /**
     * "I have read and agree to the user agreement and the privacy policy", each title a link.
     */
    private CharSequence buildAgreementText(boolean inDialog) {
        // The text is assembled in order: agree prefix, user-agreement link, joining word,
        // privacy-policy link, with string resources supplying the words.
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.login_chooser_agree));
        appendLink(text, getString(R.string.login_chooser_user_agreement), USER_AGREEMENT_URL, inDialog);
        text.append(getString(R.string.login_chooser_and));
        appendLink(text, getString(R.string.login_chooser_privacy_policy), PRIVACY_POLICY_URL, inDialog);
        return text;
    }

    private void appendLink(SpannableStringBuilder text, String title, String url, boolean inDialog) {
        // The span covers only the title just appended, from the old length to the new one. For
        // example, a 10-character prefix and a 4-character title give a span from 10 to 14.
        // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the joining word, out of the
        // link.
        int start = text.length();
        text.append(title);
        text.setSpan(new LoginChooserActivity$1(this, url, inDialog), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Without the agreement ticked, the agreement is put to the user first.
     */
    private void onLoginClick() {
        // If the box is already ticked, sign-in starts at once, with this activity as the
        // callback.
        if (mAgreeBox.isChecked()) {
            LoginManager.getInstance().login(this, this);
            return;
        }
        // Confirming ticks the box, so a later click skips this dialog, and then signs in. The
        // cast picks one overload for the null cancel listener, so declining does not start a
        // sign-in.
        new ProtocolGeneralDialog(this)
                .setTitle(getString(R.string.login_chooser_agreement_title))
                .setContent(buildAgreementText(true))
                .setButtonText(getString(R.string.login_chooser_agree_and_login), getString(R.string.login_chooser_disagree))
                .setOnConfirmListener(v -> {
                    mAgreeBox.setChecked(true);
                    LoginManager.getInstance().login(this, this);
                })
                .setOnCancelListener((View.OnClickListener) null)
                .show();
    }

    /**
     * Opens the page on its own, without going through the home screen.
     */
    public void goToPageNotNeedHome(String url) {
        startActivity(DetailUrlUtil.getIntent(this, url, null));
    }

    @Override
    public void onLoginSuccess() {
        // Signing in only starts the status check; the page stays open until the answer arrives.
        new AccountStatusRouterRequest(getName()).sendRequest(this::onAccountStatus);
    }

    @Override
    public void onLoginFailed() {
    }

    private void onAccountStatus(RxMtopResponse<AccountStatusRouterResponse> response) {
        // The answer is dropped if the page closed in the meantime, or if the request failed or
        // carried no result; the user then stays on the page.
        if (isFinishing() || response == null || !response.isReqSuccess || response.result == null) {
            return;
        }
        AccountStatusRouterResponse status = response.result;
        if (status.isNormalStatus()) {
            finish();
            return;
        }
        SafeJSONArray actions = status.actionList;
        // Each non-null JSON action is handed over in the order the server sent it; a null list or
        // null entries are skipped.
        for (int i = 0; actions != null && i < actions.length(); i++) {
            if (actions.optJSONObject(i) != null) {
                StatusActionHandler.getInstance().handleAction(actions.optJSONObject(i), login);
            }
        }
    }
}
