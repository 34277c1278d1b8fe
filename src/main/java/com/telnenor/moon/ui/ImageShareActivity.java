/*
 * Builds an editable share poster from intent extras (a QR code URL, a title, a type of shop,
 * auction or activity, and a picture URL), lets the user pick or type a recommendation line, then
 * saves the poster view as a JPEG to the gallery and opens an ImageShareView with the file.
 * onCreate sizes the poster parts from ScreenConfig.screenWidth at 80% of a 640-unit design width,
 * picks the tips array by type, and wires the touch and focus listeners that expand, collapse or
 * minimize the edit panel. The isShowEditLayout and selected fields are shared by those listeners,
 * the back key, the save menu item and the list adapter. Save refuses while either image still
 * shows its loading drawable. When the edit panel or keyboard is open, save closes it first and
 * waits one second before capturing.
 */
package com.telnenor.moon.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.globalconfig.ScreenConfig;
import com.telnenor.moon.image.TaoImageLoader;
import com.telnenor.moon.share.ui.ImageShareView;
import com.telnenor.moon.utils.PhoneInfo;
import com.telnenor.moon.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * Screen that shows the poster, its edit panel and the save action; every layout size is set in
 * onCreate, not taken from XML.
 */
public class ImageShareActivity extends BaseActivity {

    /**
     * 淘宝客的宝贝推推推二维码地址
     */
    public static final String IMAGE_SHARE_QRCODE_URL = "image_share_qrcode_url";
    /**
     * 页面标题
     */
    public static final String IMAGE_SHARE_TITLE = "image_share_title";
    /**
     * 页面类型：店铺/宝贝
     */
    public static final String IMAGE_SHARE_TYPE = "image_share_type";
    /**
     * 底部图片的地址，二维码和底部图片结合，生成最终发送海报
     */
    public static final String IMAGE_SHARE_IMAGE_URL = "image_share_img_url";


    private LinearLayout dialog_qr_code_layout;
    private TextView qr_edit_btn;
    private ImageView qrCodeImage;
    private ImageView qrcode_iv_print;
    private PopupWindow mMenu;
    private Context context;
    /**
     * Only when this extra is non-empty does onCreate load the QR code, header picture and avatar
     * images.
     */
    private String qrCodeUrl;
    private String title;
    private String type;
    private TextView titleView;
    private ImageView dialog_qr_code_pic;
    /**
     * Holds the same view as dialog_qr_code_layout; it is the view captured into the saved bitmap.
     */
    private LinearLayout linearLayout;
    //底部图区域
    private RelativeLayout bottom_layout;
    private LinearLayout qr_true_edit_layout;
    private RelativeLayout qr_edit_layout;
    // 推荐语编辑框
    private EditText editText;
    private Animation showAnimation;
    private ListView listView;
    private TextView qr_edit_text_btn;
    private TextView qr_tips_text;
    private ImageView qr_icon;

    //标签结果
    private TipsItemAdapter mAdapter;
    //宝贝推荐语
    private String[] itemTipsArray = {"我发现这个宝贝很好，非常适合你哦",
                                    "重要的宝贝不一定要重复三遍，强烈推荐给你哦",
                                    "这么好的宝贝而且不贵，我已经跪啦",
                                    "拖家带口用生命保证的好宝贝",
                                    "此款是宝贝中的战斗机，你值得拥有"};
    //店铺推荐语
    private String[] shopTipsArray = {"我发现这个店铺很好，非常适合你哦",
                                    "重要的店铺不一定要重复三遍，强烈推荐给你哦",
                                    "这么好的店铺而且不贵，我已经跪啦",
                                    "拖家带口用生命保证的好店",
                                    "这家是店铺中的战斗机，你值得拥有"};

    //活动推荐语
    private String[] activityTipsArray = {"我发现这个活动很好，非常适合你哦",
            "重要的活动不一定要重复三遍，强烈推荐给你哦",
            "这么好的活动而且不贵，我已经跪啦",
            "拖家带口用生命保证的好活动"};

    /**
     * Points at one of the three arrays above, chosen by type in onCreate; the adapter, list
     * clicks and the default tip all read it.
     */
    private String[] targetTipsArray = null;

    /**
     * True only while the panel is fully expanded by showEditModule; back and save use it to close
     * the panel before doing anything else.
     */
    private boolean isShowEditLayout = false;

    /**
     * Index of the checked tip row; -1 once typed text replaces the tip, which matches no row.
     */
    private int selected = 0;

    float scale = 0.0f;

    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code);
        customActionBar("编辑分享海报", false);
        context = this;
        qrCodeUrl = getIntent().getStringExtra(IMAGE_SHARE_QRCODE_URL);
        title = getIntent().getStringExtra(IMAGE_SHARE_TITLE);
        type = getIntent().getStringExtra(IMAGE_SHARE_TYPE);
        // Slide-in played by showEditModule when the panel expands; the duration set just below
        // overrides the one in the resource.
        showAnimation = AnimationUtils.loadAnimation(MoonApplication.context, R.anim.push_up_in_for_menu);
        // 修改推荐语展开收起动画
        showAnimation.setDuration(300);

        // An empty or missing type falls back to "activity", which uses the auction stub and the
        // activity tips.
        if(TextUtils.isEmpty(type)){
            type = "activity";
        }
        picUrl = getIntent().getStringExtra(IMAGE_SHARE_IMAGE_URL);

        // 初始化不同的layout
        if("shop".equals(type)){
            // Setting a ViewStub visible inflates its layout, so the variant-specific ids looked
            // up below exist only after this call.
            findViewById(R.id.img_share_shop_viewstub).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.img_share_auction_viewstub).setVisibility(View.VISIBLE);
        }

        dialog_qr_code_pic = (ImageView) findViewById(R.id.dialog_qr_code_pic);
        linearLayout = (LinearLayout) findViewById(R.id.dialog_qr_code_layout);

        //头像区域
        scale = 0.8f;
        qr_icon = (ImageView) findViewById(R.id.qr_icon);
        LinearLayout.LayoutParams icon_params = (LinearLayout.LayoutParams) qr_icon.getLayoutParams();
        // Icon is 96 design units square; on a 1080-px-wide screen, 1080 * 96 * 0.8 / 640 = 129.6,
        // cast to 129 px.
        icon_params.width = (int) ((ScreenConfig.screenWidth * 96 * 0.8) / 640.0);
        icon_params.height = (int) ((ScreenConfig.screenWidth * 96 * 0.8) / 640.0);
        qr_icon.setLayoutParams(icon_params);

        //二维码区域 // 二维码和印记是 128
        qrCodeImage = (ImageView) findViewById(R.id.qrcode_iv);
        qrcode_iv_print = (ImageView) findViewById(R.id.qrcode_iv_print);
        LinearLayout.LayoutParams qr_params = (LinearLayout.LayoutParams) qrCodeImage.getLayoutParams();
        // QR code is 128 units; on a 1080-px screen this gives 172.8, cast to 172 px.
        qr_params.width = (int) ((ScreenConfig.screenWidth * 128 * 0.8) / 640.0);
        qr_params.height = (int) ((ScreenConfig.screenWidth * 128 * 0.8) / 640.0);
        qrCodeImage.setLayoutParams(qr_params);
        // The QR image and its overlay share one params object, so they always get the same size.
        qrcode_iv_print.setLayoutParams(qr_params);

        // 底部高度是 (10 + 4 + 86 + 20 + 8 + 42 + 24 +86) px
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        LinearLayout.LayoutParams bottom_params = (LinearLayout.LayoutParams) bottom_layout.getLayoutParams();
        // 280 units is the sum in the comment above; a 1080-px screen gives 1080 * 280 * 0.8 / 640
        // = 378 px.
        bottom_params.height = (int) ((ScreenConfig.screenWidth * 280 * 0.8) / 640.0);
        bottom_layout.setLayoutParams(bottom_params);

        qr_edit_btn = (TextView) findViewById(R.id.qr_edit_btn);
        qr_edit_layout = (RelativeLayout) findViewById(R.id.qr_edit_layout);
        qr_true_edit_layout =  (LinearLayout) findViewById(R.id.qr_true_edit_layout);
        titleView = (TextView) findViewById(R.id.qr_title);
        qr_tips_text =  (TextView) findViewById(R.id.qr_tips_text);
        listView = (ListView) findViewById(R.id.qr_code_listview);
        editText = (EditText) findViewById(R.id.qr_edit_text);

        titleView.setText(title);

        // 设置字体的大小
        if("shop".equals(type)){
            // Only these three types set a title size; any other type keeps the size from the
            // layout.
            titleView.setTextSize(getTextSize(36));
        }else if("auction".equals(type)) {
            titleView.setTextSize(getTextSize(22));
        }else if("activity".equals(type)){
            titleView.setTextSize(getTextSize(36));
        }

        ((TextView) findViewById(R.id.bottom_text)).setTextSize(getTextSize(24));

        // 设置不同的图片大小
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog_qr_code_pic.getLayoutParams();
        // Poster width minus 20 dp on each side; on a 1080-px screen at density 3, 864 - 120 = 744
        // px.
        int imageWidth = (int)(ScreenConfig.screenWidth * 0.8 - 20 * ScreenConfig.screenDensity * 2);

        if("auction".equals(type)){
            targetTipsArray = itemTipsArray;
            // Auction header keeps a 210:150 ratio at full width; 744 * 150 / 210 = 531 px in
            // integer math.
            layoutParams.height = imageWidth * 150 / 210;
        }else if("shop".equals(type)){
            targetTipsArray = shopTipsArray;
            // Shop header is a square 160/640 of the width (744 gives 186 px), pushed down by half
            // its own height (93 px).
            layoutParams.height = imageWidth * 160 / 640;
            layoutParams.width = imageWidth* 160 / 640;
            layoutParams.topMargin = layoutParams.height / 2;
            // 底部图片区域
            LinearLayout img_share_shop_layout = (LinearLayout) findViewById(R.id.img_share_shop_layout);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) img_share_shop_layout.getLayoutParams();
            // Body area below the shop header is 584/640 of the width; 744 gives 678 px.
            params1.height = imageWidth * 584 / 640;
            params1.topMargin = (int) (16 * ScreenConfig.screenDensity);
            img_share_shop_layout.setLayoutParams(params1);
        }else if("activity".equals(type)){
            // Activity uses the auction stub, so its body layout is looked up by the auction id.
            targetTipsArray = activityTipsArray;
            // Activity header ratio is 608:250; 744 * 250 / 608 = 305 px.
            layoutParams.height = imageWidth * 250 / 608;
            // 底部图片区域
            LinearLayout img_share_shop_layout = (LinearLayout) findViewById(R.id.img_share_auction_layout);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) img_share_shop_layout.getLayoutParams();
            params1.height = imageWidth * 584 / 640;
            params1.topMargin = (int) (16 * ScreenConfig.screenDensity);
            img_share_shop_layout.setLayoutParams(params1);
        }

        dialog_qr_code_pic.setLayoutParams(layoutParams);
        // The first tip is shown by default, which matches selected starting at 0.
        qr_tips_text.setText(targetTipsArray[0]);
        qr_tips_text.setTextSize(getTextSize(32));

        qr_edit_text_btn = (TextView) findViewById(R.id.qr_edit_text_btn);
        qr_edit_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires the focus listener's else branch, which copies any typed
                // text into the poster before the panel collapses.
                PhoneInfo.hideSoftInput(getApplicationContext(), getCurrentFocus());
                editText.clearFocus();
                hideEditMdule();
            }
        });
        //整个布局
        dialog_qr_code_layout = (LinearLayout) findViewById(R.id.dialog_qr_code_layout);
        // Any touch on the root hides the keyboard and collapses the panel; returning false leaves
        // the event to be handled as usual.
        findViewById(R.id.qr_rootview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PhoneInfo.hideSoftInput(getApplicationContext(), getCurrentFocus());
                editText.clearFocus();
                hideEditMdule();
                return false;
            }

        });

        // Touches on the poster itself only hide the keyboard and leave the panel as it is.
        dialog_qr_code_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PhoneInfo.hideSoftInput(getApplicationContext(), getCurrentFocus());
                return false;
            }
        });
        // 设置 editText 点击的监听
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus swaps the tip list for the text field and the done button, and
                // shrinks the panel to the minimized height.
                if (hasFocus) {
                    editText.setBackgroundResource(R.drawable.img_share_edit_stroke);
                    listView.setVisibility(View.GONE);
                    // 选中的样式
                    qr_edit_text_btn.setVisibility(View.VISIBLE);

                    // 用户点击输入框需要动态调整样式
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    // 最小化整个layout
                    minEditModule();
                    editText.setHint("");
                    editText.setTextColor(0xFF333333);
                }else{
                    // Blank or whitespace-only input leaves the current tip in place; other text
                    // replaces it and unchecks every list row.
                    String tipsStr = editText.getText().toString().trim();
                    if(!TextUtils.isEmpty(tipsStr)){
                        // 用户有输入的就显示在给定的地方
                        selected = -1;
                        qr_tips_text.setText(tipsStr);
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中，然后填写到信息框里面
                selected = position;
                qr_tips_text.setText(targetTipsArray[position]);
                mAdapter.notifyDataSetChanged();
            }
        });

        //编辑按钮
        qr_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示layout，和样式
                showEditModule();
            }
        });

        // The header picture and avatar load only when a QR URL was given; loadImg itself skips an
        // empty picUrl.
        if (!StringUtils.isEmpty(qrCodeUrl)) {
            //加载二维码图
            loadImg(qrCodeImage, qrCodeUrl);
            //加载头部底图
            loadImg(dialog_qr_code_pic, picUrl);
            // Avatar URL is built from the stored user id with a fixed 120 x 120 size.
            String iconUrl = "http://avatar.example/avatar/getAvatar.do?userId=" + SettingManager.getInstance(context).getUserId() + "&width=120&height=120&type=sns";
            loadImg(qr_icon, iconUrl);
        }
    }

    /**
     * 显示编辑的模块
     */
    private void showEditModule(){
        // Marks the panel expanded before resizing it, so back and save see the expanded state.
        isShowEditLayout = true;
        qr_edit_btn.setVisibility(View.GONE);
        qr_true_edit_layout.setVisibility(View.VISIBLE);
        // 动态控制所占的高度
        int height = (int) (208 * ScreenConfig.screenDensity);
        // Expanded height is 208 dp; at density 3 that is 624 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenConfig.screenWidth, height);
        qr_edit_layout.setLayoutParams(lp);
        qr_edit_layout.startAnimation(showAnimation);
        listView.setVisibility(View.VISIBLE);
        // A new adapter is created on each expansion; it reads targetTipsArray and selected when
        // it draws.
        mAdapter = new TipsItemAdapter();
        listView.setAdapter(mAdapter);
    }

    /**
     * 隐藏编辑的模块
     */
    private void hideEditMdule(){
        // Restores the edit button and hides the panel contents, shrinking it to a 48 dp strip.
        qr_edit_btn.setVisibility(View.VISIBLE);
        qr_true_edit_layout.setVisibility(View.GONE);
        // 动态控制所占的高度
        int height = (int) (48 * ScreenConfig.screenDensity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenConfig.screenWidth, height);
        qr_edit_layout.setLayoutParams(lp);
        isShowEditLayout = false;
    }

    /**
     * 最小化编辑的模块
     */
    private void minEditModule(){
        // 对于输入框点开的是最小化状态
        // 动态控制所占的高度
        int height = (int) (48 * ScreenConfig.screenDensity);
        // Keeps the panel contents visible but gives it the same 48 dp height as the collapsed
        // state.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenConfig.screenWidth, height);
        qr_edit_layout.setLayoutParams(lp);
        isShowEditLayout = false;
    }

    /**
     * 加载action bar菜单
     *
     * @param menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu, which holds the save item handled below.
        getMenuInflater().inflate(R.menu.menu_image_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar home button closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_img_share_save) {
            // 保存
            if(qrCodeImage.getDrawable() instanceof NinePatchDrawable){
                ToastUtil.toast(context, "二维码图片还没有加载完成，不能保存和发布哦");
            }else if(dialog_qr_code_pic.getDrawable() instanceof NinePatchDrawable){
                ToastUtil.toast(context, "图片还没有加载完成，不能保存和发布哦");
            }else{
                // With the panel expanded, it is collapsed and the capture runs one second later
                // on this thread's looper.
                if(isShowEditLayout){
                    // 隐藏并保存图片
                    hideEditMdule();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveImgAndShare();
                        }
                    }, 1000);
                }else {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // If the text field holds the input method, the keyboard is hidden and the
                    // capture is delayed the same second.
                    if (imm.isActive(editText)) {
                        PhoneInfo.hideSoftInput(getApplicationContext(), getCurrentFocus());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveImgAndShare();
                            }
                        }, 1000);
                    } else {
                        saveImgAndShare();
                    }
                }
            }
            // The save item is always consumed, even when a toast refused the save.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存和分享
     */
    private void saveImgAndShare(){
        // The capture is of the view with id dialog_qr_code_layout. A null result, from no SD card,
        // no bitmap or a failed write, is passed to ImageShareView as is.
        File image = saveImageToSysAlbum(linearLayout);
        // The share view is shown even when image is null.
        ImageShareView imageShareView = new ImageShareView(this, image);
        imageShareView.show();
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     */
    private void loadImg(ImageView imageView, String url) {
        // A null or empty URL loads nothing; loading and error both show the same drawable.
        if(!TextUtils.isEmpty(url)){
            TaoImageLoader.load(url).placeholder(R.drawable.img_loading_bg)
                    .error(R.drawable.img_loading_bg)
                    .into(imageView);
        }
    }

    /**
     * 保存view到系统相册
     */
    private File saveImageToSysAlbum(View view) {
        // 0：准备
        if (PhoneInfo.hasSDCard()) {

            // 1：制作图料
            Bitmap bitmap = getBitmapFromView(view);

            // 2：检查图片
            if (bitmap != null) {
                // Runs only when PhoneInfo.hasSDCard() is true and the view produced a bitmap;
                // each failure shows its own toast and returns null.
                try {
                    // 3：保存图片到相册
                    // The success toast is shown only after the write succeeded. A failed write
                    // returns null from saveImageToGallery.
                    File saved = saveImageToGallery(context, bitmap);
                    if (saved != null) {
                        ToastUtil.toast(context, context.getString(R.string.save_success));
                    } else {
                        ToastUtil.toast(context,  context.getString(R.string.save_failed));
                    }
                    return saved;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toast(context,  context.getString(R.string.save_failed));
                }
            } else {
                ToastUtil.toast(context,  context.getString(R.string.qrcode_empty));
            }
        } else {
            ToastUtil.toast(context, context.getString(R.string.save_no_sdk));
        }
        return null;
    }

    /**
     * 保存图片到系统相册
     * @param context
     * @param bmp
     */
    public static File saveImageToGallery(Context context, Bitmap bmp) {

        // 1. 首先保存图片，存储目录
        File appDir = new File(Environment.getExternalStorageDirectory(), "moon");
        // Files go in a "moon" folder at the external storage root; if mkdir fails, opening the
        // stream throws FileNotFoundException and null is returned.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // 2. 生成文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        // Named by current epoch milliseconds, so two saves within the same millisecond would
        // write to the same file.
        File file = new File(appDir, fileName);

        // 3. 开始保存
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream when compress or flush threw before the close in the try could
            // run.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 4. 刷新索引到相册
        try {
            // Adds a gallery entry built from the written file, titled with the file name; a
            // FileNotFoundException here is only printed.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 5. 通知媒体扫描
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        // A failed write returns null. The File is returned even if indexing threw; that
        // exception is only printed.
        return file;
    }

    /**
     * 保存view的图片
     * @param view
     * @return
     */
    public static Bitmap getBitmapFromView(View view) {
        // 1. 通过尺寸来生成图片
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        // 2. 通过canvas画笔来制造
        Canvas canvas = new Canvas(returnedBitmap);
        // 3. 获取view背景
        Drawable bgDrawable = view.getBackground();
        // 4. 绘制背景
        if (bgDrawable != null) {
            // The bitmap already has the view's current size, which must be nonzero, as
            // createBitmap throws IllegalArgumentException for a zero width or height.
            bgDrawable.draw(canvas);
        } else {
            // JPEG keeps no alpha, so a view without a background gets white under its content.
            canvas.drawColor(Color.WHITE);
        }

        // 5. 绘制内容
        view.draw(canvas);
        // The bitmap holds the background and then the view's own drawing over it.
        return returnedBitmap;
    }

    /**
     * 调用系统返回
     */
    @Override
    public void onBackPressed() {
        // The first back press collapses an expanded panel; back leaves the screen only when
        // isShowEditLayout is false.
        if(isShowEditLayout){
            // 隐藏layout
            hideEditMdule();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 获取对应像素大小
     * @param textSize
     * @return
     */
    private int getTextSize(int textSize){
        // Scales design units to pixels, then divides by density so setTextSize's sp unit comes
        // out near that pixel size; 36 on a 1080-px screen at density 3 gives 48.6 / 3, cast to
        // 16.
        return (int) ((ScreenConfig.screenWidth * textSize * 0.8) / 640 / ScreenConfig.screenDensity);
    }

    /**
     * 列表
     */
    private class TipsItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Row count follows the array chosen by type: five tips for shop or auction, four for
            // activity.
            return targetTipsArray.length;
        }

        @Override
        public Object getItem(int position) {
            // Item and id are unused; the click listener reads only the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every call instead of reusing convertView.
            TextView text =(TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.img_share_item, null);
            text.setText(targetTipsArray[position]);
            // The check mark appears on the right of the selected row; selected -1 matches no row.
            if(position == selected){
                // 设置右边效果
                Drawable drawable= getResources().getDrawable(R.drawable.ic_selected);
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text.setCompoundDrawables(null,null, drawable, null);
            }
            return text;
        }
    }


}
