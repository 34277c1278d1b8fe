/*
 * Shows a bottom-anchored dialog with one title field, used either to create a new favorites list
 * or to rename an existing one, and sends the matching request when the user completes. Callers
 * pass strings and id lists through newInstance. onCreateView copies them into fields, fills the
 * title, wires the buttons and a text watcher that gates the complete button, and starts watching
 * the activity's visible window height. The complete button picks the create or rename request by
 * dialogType, shows a progress dialog while waiting, then reports to the favoritesClickCallback
 * taken from the host activity in onAttach, or reopens the dialog for script callers on failure.
 * The cancel button, a successful request and the keyboard-hide listener all call onDismiss, where
 * a flag makes the close tracking and the 'back' follow-up run once.
 */
package com.telnenor.moon.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.callback.ResponseCallback;
import com.telnenor.moon.favoritesnetwork.FavoritesRequest;
import com.telnenor.moon.favoritesnetwork.FavoritesResponse;
import com.telnenor.moon.flutter.MoonFlutterBoostActivity;
import com.telnenor.moon.manager.FavoritesClickManager;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.moon.ui.dialog.ProcessDialog;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.web.WebActivity;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FavoritesDialogFragment extends DialogFragment {
    /**
     * When this static field is set, each method of the class hands its call to it through
     * ipc$dispatch, with a signature string and its arguments, instead of running the body below.
     * When it is null, the body runs as written.
     */
    public static transient volatile IpChange $ipChange;
    private TextView cancelButton;
    public ImageButton clearButton;
    public TextView completeButton;
    public Context context;
    /**
     * Used as the button name when a close is tracked in onDismiss; the value 'back' also makes
     * onDismiss resume the selection-list flow after closing.
     */
    public String createDialogType;
    public Dialog dialog;
    /**
     * Only 'create' and 'rename' have effect: they choose the initial title, the tracked page name
     * and which request the complete button sends. Any other value, null included, leaves the
     * complete button only tracking its click.
     */
    public String dialogType;
    /**
     * Taken from the host in onAttach, and only when the host is one of the three activity types
     * checked there; for any other host it stays null.
     */
    public FavoritesClickCallback favoritesClickCallback;
    /**
     * 'js' changes the cancel label and makes a failed request reopen the dialog. 'native' makes a
     * successful create show a toast instead of calling the callback.
     */
    public String fromType;
    /**
     * Set by the cancel button after it tracks its own click, so onDismiss does not track the same
     * close a second time.
     */
    public boolean hasTrack;
    public String id;
    /**
     * The four id lists start empty but are replaced from the arguments in onCreateView, where a
     * missing key yields null. onDismiss hands all four to joinSelectionList in the 'back' case.
     */
    public ArrayList<String> itemIdList = new ArrayList<>();
    private LinearLayout mainLayout;
    public String newFromType;
    public String pageName;
    public ArrayList<String> lastCheckedFloorIdList = new ArrayList<>();
    /**
     * True until the first onDismiss and cleared there, so the tracking and the 'back' follow-up
     * happen once even though several paths call onDismiss.
     */
    private boolean flag = true;
    /**
     * Visible window height in pixels from the last check; the layout listener compares each new
     * height against it.
     */
    public int preVisibleHeight = 0;
    /**
     * Kept together with the listener below so onDestroyView can unregister it from the same view
     * tree observer.
     */
    private View layoutRootView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ArrayList<String> removeFloorIdList = new ArrayList<>();
    public ArrayList<String> removeZsRuleIdList = new ArrayList<>();
    /**
     * Tracks the click with createDialogType as the button name, marks hasTrack so the close is
     * not tracked again, then closes through onDismiss.
     */
    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                HashMap hashMap = new HashMap();
                hashMap.put("from", FavoritesDialogFragment.this.fromType);
                UTHelper.SelectionList.buttonClickTrack(FavoritesDialogFragment.this.pageName, FavoritesDialogFragment.this.createDialogType, hashMap);
                FavoritesDialogFragment.this.hasTrack = true;
                FavoritesDialogFragment favoritesDialogFragment = FavoritesDialogFragment.this;
                favoritesDialogFragment.onDismiss(favoritesDialogFragment.dialog);
                return;
            }
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }
    };
    /**
     * Always tracks a 'complete' click first, whatever dialogType holds, then chooses the request.
     */
    private final View.OnClickListener completeListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                HashMap hashMap = new HashMap();
                hashMap.put("from", FavoritesDialogFragment.this.fromType);
                UTHelper.SelectionList.buttonClickTrack(FavoritesDialogFragment.this.pageName, "complete", hashMap);
                if (FavoritesDialogFragment.this.dialogType != null) {
                    String currentType = FavoritesDialogFragment.this.dialogType;
                    // c starts at -1, so a dialogType that matches neither case sends no request.
                    // The hash comparison narrows the candidates and equals confirms the match, so
                    // another string with the same hash is not taken.
                    char c = 65535;
                    int hashCode = currentType.hashCode();
                    if (hashCode != -1352294148) {
                        if (hashCode == -934594754 && currentType.equals("rename")) {
                            c = 1;
                        }
                    } else if (currentType.equals("create")) {
                        c = 0;
                    }
                    if (c == 0) {
                        FavoritesDialogFragment.this.doCreateFavoritesRequest();
                    } else if (c == 1) {
                        FavoritesDialogFragment.this.doRenameFavoritesRequest();
                    }
                }
            } else {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            }
        }
    };
    /**
     * url, type and newFromType are read only by the 'back' follow-up in onDismiss.
     */
    public String type;
    public String url;
    /**
     * Created in each request method right after sending; the request callback dismisses it on
     * success and on failure alike.
     */
    public ProcessDialog processDialog;
    private TextView title;
    private String titleName;
    public TextView tipText;
    public EditText titleText;

    /**
     * Copies a fixed set of keys from both maps into the argument bundle, so onCreateView can read
     * them back later. A null map adds none of its keys, and a key absent from a map is stored as
     * null.
     */
    public static FavoritesDialogFragment newInstance(Map<String, String> map, Map<String, ArrayList<String>> map2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FavoritesDialogFragment favoritesDialogFragment = new FavoritesDialogFragment();
            Bundle bundle = new Bundle();
            if (map != null) {
                bundle.putString("url", map.get("url"));
                bundle.putString("id", map.get("id"));
                bundle.putString("titleName", map.get("titleName"));
                bundle.putString("dialogType", map.get("dialogType"));
                bundle.putString("createDialogType", map.get("createDialogType"));
                bundle.putString("fromType", map.get("fromType"));
                bundle.putString("newFromType", map.get("newFromType"));
                bundle.putString("type", map.get("type"));
            }
            if (map2 != null) {
                bundle.putStringArrayList("itemIdList", map2.get("itemIdList"));
                bundle.putStringArrayList("removeFloorIdList", map2.get("removeFloorIdList"));
                bundle.putStringArrayList("removeZsRuleIdList", map2.get("removeZsRuleIdList"));
                bundle.putStringArrayList("lastCheckedFloorIdList", map2.get("lastCheckedFloorIdList"));
            }
            favoritesDialogFragment.setArguments(bundle);
            return favoritesDialogFragment;
        }
        return (FavoritesDialogFragment) ipChange.ipc$dispatch("newInstance.(Ljava/util/Map;Ljava/util/Map;)Lcom/telnenor/moon/ui/fragment/FavoritesDialogFragment;", new Object[]{map, map2});
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onAttach(context);
            this.context = context;
            if (context instanceof BottomNavActivity) {
                this.favoritesClickCallback = ((BottomNavActivity) context).favoritesClickCallback;
                return;
            } else if (context instanceof WebActivity) {
                this.favoritesClickCallback = ((WebActivity) context).favoritesClickCallback;
                return;
            } else if (context instanceof MoonFlutterBoostActivity) {
                this.favoritesClickCallback = ((MoonFlutterBoostActivity) context).favoritesClickCallback;
                return;
            } else {
                return;
            }
        }
        ipChange.ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
    }

    @Override // android.app.Fragment
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onAttach(activity);
            // From API 23 onAttach(Context) has already set the context and callback, so the
            // lookup is skipped here; below 23 the framework calls only this overload, which does
            // the same lookup itself.
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }
            this.context = activity;
            Context context = this.context;
            if (context instanceof BottomNavActivity) {
                this.favoritesClickCallback = ((BottomNavActivity) context).favoritesClickCallback;
                return;
            } else if (context instanceof WebActivity) {
                this.favoritesClickCallback = ((WebActivity) context).favoritesClickCallback;
                return;
            } else if (context instanceof MoonFlutterBoostActivity) {
                this.favoritesClickCallback = ((MoonFlutterBoostActivity) context).favoritesClickCallback;
                return;
            } else {
                return;
            }
        }
        ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
    }

    @Override // android.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
            // Style 2 is DialogFragment.STYLE_NO_FRAME; setStyle must run before the dialog is
            // created to take effect.
            setStyle(2, R.style.p5);
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStart();
            // Runs after the dialog and its window exist, so the window layout can be adjusted
            // here rather than in onCreateDialog.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 80 is Gravity.BOTTOM, -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the result is a
            // full-width sheet pinned to the bottom edge and only as tall as its content.
            attributes.gravity = 80;
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
            return;
        }
        ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
    }

    @Override // android.app.DialogFragment
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Kept in a field because the button listeners, the layout listener and the request
            // callbacks all pass this dialog to onDismiss.
            this.dialog = super.onCreateDialog(bundle);
            // A tap outside the sheet cancels and dismisses the dialog, which reaches onDismiss
            // and is tracked there.
            this.dialog.setCanceledOnTouchOutside(true);
            Window window = this.dialog.getWindow();
            // 18 combines SOFT_INPUT_ADJUST_RESIZE (16) with SOFT_INPUT_STATE_HIDDEN (2): the
            // window resizes around the keyboard, and the keyboard is not raised on open, leaving
            // that to the delayed task in onViewCreated.
            window.setSoftInputMode(18);
            window.setWindowAnimations(R.style.p1);
            return this.dialog;
        }
        return (Dialog) ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, bundle});
    }

    @Override // android.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The super call runs on every dismiss; only the work inside the flag check is limited
            // to the first call.
            super.onDismiss(dialogInterface);
            if (this.flag) {
                this.flag = false;
                // Any close not started by the cancel button is tracked here with createDialogType
                // as the button name, including a tap outside, a hidden keyboard and a successful
                // request.
                if (!this.hasTrack) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("from", this.fromType);
                    UTHelper.SelectionList.buttonClickTrack(this.pageName, this.createDialogType, hashMap);
                }
                // For 'back', the selection-list flow is resumed 50 ms later through a Handler on
                // the calling thread's looper, using the url, type and id lists read from the
                // arguments. context must be an Activity for the cast inside.
                if (TextUtils.equals(this.createDialogType, "back")) {
                    new Handler().postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override // java.lang.Runnable
                        public void run() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                FavoritesClickManager.joinSelectionList((Activity) FavoritesDialogFragment.this.context, FavoritesDialogFragment.this.url, FavoritesDialogFragment.this.newFromType, FavoritesDialogFragment.this.type, FavoritesDialogFragment.this.removeFloorIdList, FavoritesDialogFragment.this.removeZsRuleIdList, FavoritesDialogFragment.this.lastCheckedFloorIdList, FavoritesDialogFragment.this.itemIdList, FavoritesDialogFragment.this.favoritesClickCallback);
                            } else {
                                ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }
                    }, 50L);
                }
            }
        } else {
            ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
        }
    }

    @Override // android.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Inflated without attaching to the container; the dialog framework places the
            // returned view.
            View rootView = layoutInflater.inflate(R.layout.c3, viewGroup, false);
            this.titleText = (EditText) rootView.findViewById(R.id.a4j);
            this.title = (TextView) rootView.findViewById(R.id.a4d);
            this.mainLayout = (LinearLayout) rootView.findViewById(R.id.tl);
            this.cancelButton = (TextView) rootView.findViewById(R.id.hz);
            this.completeButton = (TextView) rootView.findViewById(R.id.iz);
            this.clearButton = (ImageButton) rootView.findViewById(R.id.ip);
            this.tipText = (TextView) rootView.findViewById(R.id.a4b);
            // Arguments overwrite the field defaults here, so after this the four list fields can
            // be null when newInstance did not receive them.
            if (getArguments() != null) {
                this.url = getArguments().getString("url");
                this.id = getArguments().getString("id");
                this.titleName = getArguments().getString("titleName");
                this.dialogType = getArguments().getString("dialogType");
                this.createDialogType = getArguments().getString("createDialogType");
                this.fromType = getArguments().getString("fromType");
                this.newFromType = getArguments().getString("newFromType");
                this.type = getArguments().getString("type");
                this.itemIdList = getArguments().getStringArrayList("itemIdList");
                this.removeFloorIdList = getArguments().getStringArrayList("removeFloorIdList");
                this.removeZsRuleIdList = getArguments().getStringArrayList("removeZsRuleIdList");
                this.lastCheckedFloorIdList = getArguments().getStringArrayList("lastCheckedFloorIdList");
            }
            HashMap hashMap = new HashMap();
            hashMap.put("from", this.fromType);
            // Any dialogType other than 'create', null included, is tracked under the rename page
            // name.
            String trackPageName = TextUtils.equals(this.dialogType, "create") ? "Page_CreateSelection" : "Page_RenameSelection";
            this.pageName = trackPageName;
            // Exposure is tracked each time the view is created, with the caller's fromType
            // attached.
            UTHelper.SelectionList.exposeTrack(trackPageName, hashMap);
            // Minute-precision local time, used only to build the default title for a create
            // dialog opened without titleName.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            if (TextUtils.equals(this.dialogType, "create")) {
                String initialTitle = this.titleName;
                // A titleName passed by the caller takes precedence over the time-stamped default.
                if (initialTitle != null) {
                    this.titleText.setText(initialTitle);
                } else {
                    this.titleText.setText(String.format("创建于 %s", format));
                }
            } else if (TextUtils.equals(this.dialogType, "rename")) {
                // Rename starts from the current name and switches the heading text; create keeps
                // the heading from the layout.
                this.titleText.setText(this.titleName);
                this.title.setText("修改收藏夹名称");
            }
            // Script callers get a different cancel label; for other callers the layout text
            // stays.
            if (TextUtils.equals(this.fromType, "js")) {
                this.cancelButton.setText("取消");
            }
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.completeButton.setOnClickListener(this.completeListener);
            // The watcher is added after the initial setText calls above, so that text does not
            // run it; the complete button and tip keep their layout state until the first edit.
            this.titleText.addTextChangedListener(new TextWatcher() {
                public static transient volatile IpChange $ipChange;

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Empty text disables completion and hides both the tip and the clear
                        // button. INVISIBLE keeps the views' space.
                        // Example: 20 characters is accepted, while 21 keeps the clear button but
                        // disables completion and shows the tip.
                        if (charSequence.length() <= 0) {
                            FavoritesDialogFragment.this.completeButton.setEnabled(false);
                            FavoritesDialogFragment.this.completeButton.setTextColor(FavoritesDialogFragment.this.getResources().getColor(R.color.k9));
                            FavoritesDialogFragment.this.tipText.setVisibility(View.INVISIBLE);
                            FavoritesDialogFragment.this.clearButton.setVisibility(View.INVISIBLE);
                            return;
                        }
                        FavoritesDialogFragment.this.completeButton.setEnabled(true);
                        FavoritesDialogFragment.this.tipText.setVisibility(View.INVISIBLE);
                        FavoritesDialogFragment.this.completeButton.setTextColor(FavoritesDialogFragment.this.getResources().getColor(R.color.k_));
                        FavoritesDialogFragment.this.clearButton.setVisibility(View.VISIBLE);
                        // Titles longer than 20 characters are rejected and the tip is shown
                        if (charSequence.length() > 20) {
                            FavoritesDialogFragment.this.completeButton.setEnabled(false);
                            FavoritesDialogFragment.this.completeButton.setTextColor(FavoritesDialogFragment.this.getResources().getColor(R.color.k9));
                            FavoritesDialogFragment.this.tipText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ipChange2.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
                    }
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                }
            });
            // Clearing goes through the Editable, so the watcher sees length 0, disables
            // completion and hides the clear button again.
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        FavoritesDialogFragment.this.titleText.getText().clear();
                    } else {
                        ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            // Takes the first child of the FrameLayout with id 16908290 in the host window,
            // records its visible height as the baseline and then watches it for layout changes.
            // context must be an Activity for the cast.
            View childAt = ((FrameLayout) ((Activity) this.context).findViewById(16908290)).getChildAt(0);
            this.preVisibleHeight = calculateVisibleHeight(childAt);
            addLayoutListener(childAt);
            return rootView;
        }
        return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup, bundle});
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns early when the layout had no title field, so nothing is posted.
            EditText editText = this.titleText;
            if (editText == null) {
                return;
            }
            // Runs 100 ms after the view is created: makes the field focusable, focuses it, moves
            // the caret past any prefilled title and asks for the keyboard, which the hidden input
            // state set in onCreateDialog did not raise.
            editText.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        FavoritesDialogFragment.this.titleText.setFocusable(true);
                        FavoritesDialogFragment.this.titleText.setFocusableInTouchMode(true);
                        FavoritesDialogFragment.this.titleText.requestFocus();
                        if (FavoritesDialogFragment.this.titleText.getText() != null) {
                            FavoritesDialogFragment.this.titleText.setSelection(FavoritesDialogFragment.this.titleText.getText().length());
                        }
                        ((InputMethodManager) FavoritesDialogFragment.this.context.getSystemService("input_method")).showSoftInput(FavoritesDialogFragment.this.titleText, InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                }
            }, 100L);
            return;
        }
        ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, bundle});
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unregisters the global layout listener so later layout passes in the activity no
            // longer reach this fragment, and drops both references; clearing the fields makes a
            // second call do nothing.
            if (this.layoutRootView != null && this.globalLayoutListener != null) {
                this.layoutRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
                this.globalLayoutListener = null;
                this.layoutRootView = null;
            }
            super.onDestroyView();
            return;
        }
        ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
    }

    /**
     * Sends a body of the form {"floorId":"31401","variableMap":{"title":<text>}}; the title key
     * is left out only when getText returns null.
     */
    public void doCreateFavoritesRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            hashMap.put("floorId", "31401");
            HashMap hashMap2 = new HashMap();
            if (this.titleText.getText() != null) {
                hashMap2.put("title", this.titleText.getText().toString());
            }
            hashMap.put("variableMap", hashMap2);
            // The response handler first closes the progress dialog shown below, then, on success,
            // closes this dialog through onDismiss before reporting.
            new FavoritesRequest(JSONObject.toJSONString(hashMap), new ResponseCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.telnenor.moon.callback.ResponseCallback
                public void onResult(boolean success, String code, String message, FavoritesResponse favoritesResponse) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        FavoritesDialogFragment.this.processDialog.dismiss();
                        if (success) {
                            FavoritesDialogFragment favoritesDialogFragment = FavoritesDialogFragment.this;
                            favoritesDialogFragment.onDismiss(favoritesDialogFragment.dialog);
                            // Native callers get a toast only; any other caller is told through
                            // the callback with an empty JSON object, so the callback must be set
                            // for those callers.
                            if (TextUtils.equals(FavoritesDialogFragment.this.fromType, "native")) {
                                ToastUtil.toast(FavoritesDialogFragment.this.context, "收藏夹创建成功");
                                return;
                            }
                            FavoritesClickCallback favoritesClickCallback = FavoritesDialogFragment.this.favoritesClickCallback;
                            favoritesClickCallback.onSuccess(new JSONObject());
                            return;
                        }
                        // On failure the server message is shown and this dialog stays open. For
                        // script callers a new create dialog is also opened, carrying the typed
                        // title and createDialogType 'cancel'.
                        ToastUtil.toast(FavoritesDialogFragment.this.context, message);
                        if (TextUtils.equals(FavoritesDialogFragment.this.fromType, "js")) {
                            HashMap hashMap3 = new HashMap();
                            hashMap3.put("fromType", "js");
                            if (FavoritesDialogFragment.this.titleText.getText() != null) {
                                hashMap3.put("titleName", FavoritesDialogFragment.this.titleText.getText().toString());
                            }
                            hashMap3.put("createDialogType", "cancel");
                            FavoritesClickManager.createSelectionList((Activity) FavoritesDialogFragment.this.context, hashMap3, null, FavoritesDialogFragment.this.favoritesClickCallback);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("onResult.(ZLjava/lang/String;Ljava/lang/String;Lcom/telnenor/moon/favoritesnetwork/FavoritesResponse;)V", new Object[]{this, new Boolean(success), code, message, favoritesResponse});
                }
            }).sendRequest();
            // Shown right after sending and kept in a field so the request callback can dismiss
            // it.
            this.processDialog = new ProcessDialog(this.context);
            this.processDialog.show();
            return;
        }
        ipChange.ipc$dispatch("doCreateFavoritesRequest.()V", new Object[]{this});
    }

    /**
     * Same request shape as create with floorId '31403', and the variable map also carries
     * zsRuleId taken from the id argument.
     */
    public void doRenameFavoritesRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            hashMap.put("floorId", "31403");
            HashMap hashMap2 = new HashMap();
            hashMap2.put("zsRuleId", this.id);
            String newTitle = null;
            if (this.titleText.getText() != null) {
                newTitle = this.titleText.getText().toString();
                hashMap2.put("title", this.titleText.getText().toString());
            }
            hashMap.put("variableMap", hashMap2);
            // The title is captured when the request is built, so the success result and the retry
            // dialog carry what was sent, not later edits to the field.
            final String finalNewTitle = newTitle;
            new FavoritesRequest(JSONObject.toJSONString(hashMap), new ResponseCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.telnenor.moon.callback.ResponseCallback
                public void onResult(boolean success, String code, String message, FavoritesResponse favoritesResponse) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        FavoritesDialogFragment.this.processDialog.dismiss();
                        // Success closes this dialog and reports the sent title to the callback
                        // under the key 'newTitle'.
                        if (success) {
                            FavoritesDialogFragment favoritesDialogFragment = FavoritesDialogFragment.this;
                            favoritesDialogFragment.onDismiss(favoritesDialogFragment.dialog);
                            JSONObject result = new JSONObject();
                            result.put("newTitle", finalNewTitle);
                            FavoritesClickCallback favoritesClickCallback = FavoritesDialogFragment.this.favoritesClickCallback;
                            favoritesClickCallback.onSuccess(result);
                            return;
                        }
                        // Unlike the create path, a failed rename also calls onFailed with the
                        // server message; script callers then get a new rename dialog with the
                        // same id and, when present, the sent title.
                        ToastUtil.toast(FavoritesDialogFragment.this.context, message);
                        FavoritesDialogFragment.this.favoritesClickCallback.onFailed(message);
                        if (TextUtils.equals(FavoritesDialogFragment.this.fromType, "js")) {
                            HashMap hashMap3 = new HashMap();
                            hashMap3.put("fromType", "js");
                            hashMap3.put("id", FavoritesDialogFragment.this.id);
                            String titleToKeep = finalNewTitle;
                            if (titleToKeep != null) {
                                hashMap3.put("titleName", titleToKeep);
                            }
                            FavoritesClickManager.renameSelectionList((Activity) FavoritesDialogFragment.this.context, hashMap3, null, FavoritesDialogFragment.this.favoritesClickCallback);
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("onResult.(ZLjava/lang/String;Ljava/lang/String;Lcom/telnenor/moon/favoritesnetwork/FavoritesResponse;)V", new Object[]{this, new Boolean(success), code, message, favoritesResponse});
                }
            }).sendRequest();
            this.processDialog = new ProcessDialog(this.context);
            this.processDialog.show();
            return;
        }
        ipChange.ipc$dispatch("doRenameFavoritesRequest.()V", new Object[]{this});
    }

    /**
     * Stores the view and its listener so onDestroyView can remove them. Each layout pass
     * remeasures, e.g. with a root height of 2000 px the threshold is 500, so a rise from 1100 to
     * 1900 (800) dismisses, while 1100 to 1400 (300) only moves the baseline.
     */
    private void addLayoutListener(final View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.layoutRootView = view;
            view.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                public void onGlobalLayout() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        int calculateVisibleHeight = FavoritesDialogFragment.this.calculateVisibleHeight(view);
                        // The root view height is the fixed scale for the quarter threshold, so it
                        // does not change with the keyboard the way the visible height does.
                        int height = view.getRootView().getHeight();
                        // A large growth of the visible area means the soft keyboard was hidden
                        if (calculateVisibleHeight - FavoritesDialogFragment.this.preVisibleHeight > height / 4) {
                            FavoritesDialogFragment favoritesDialogFragment = FavoritesDialogFragment.this;
                            favoritesDialogFragment.onDismiss(favoritesDialogFragment.dialog);
                        }
                        // The baseline moves on every pass, so only a jump between two consecutive
                        // layouts counts, not a series of small changes.
                        FavoritesDialogFragment.this.preVisibleHeight = calculateVisibleHeight;
                        return;
                    }
                    ipChange2.ipc$dispatch("onGlobalLayout.()V", new Object[]{this});
                }
            });
        } else {
            ipChange.ipc$dispatch("addLayoutListener.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    /**
     * Returns the height of the window area the system reports as visible, e.g. top 80 and bottom
     * 1200 give 1120; it drops when the soft keyboard covers the lower part.
     */
    public int calculateVisibleHeight(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            return rect.bottom - rect.top;
        }
        return ((Number) ipChange.ipc$dispatch("calculateVisibleHeight.(Landroid/view/View;)I", new Object[]{this, view})).intValue();
    }

    // Dispatches super calls by method-name hash for the hot-patch runtime
    public static Object ipc$super(FavoritesDialogFragment fragment, String methodName, Object... args) {
        // Each case calls one private super$ helper, since a super call can only be made from
        // inside the class. An unknown name throws InstantReloadException naming the method, its
        // hash and this class.
        try {
            switch (methodName.hashCode()) {
                case -864389723:
                    return fragment.super$onCreateDialog((Bundle) args[0]);
                case -641568046:
                    fragment.super$onCreate((Bundle) args[0]);
                    return null;
                case 1330549917:
                    fragment.super$onAttach((Activity) args[0]);
                    return null;
                case 2089880052:
                    fragment.super$onDismiss((DialogInterface) args[0]);
                    return null;
                case 2133689546:
                    fragment.super$onStart();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/ui/fragment/FavoritesDialogFragment"));
            }
        } catch (Throwable throwable) {
            // Any Throwable from the switch, the InstantReloadException included, is passed on
            // unchanged through rethrow$.
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without declaring it. The
     * RuntimeException return type never yields a value; it only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers expose the superclass versions of the overridden methods to ipc$super, one
     * helper for each case in its switch.
     */
    private Dialog super$onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void super$onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    private void super$onStart() {
        super.onStart();
    }
}
