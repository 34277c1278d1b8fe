/*
 * Builds the user-settings screen: a header with the user's avatar, nick and account, and a list
 * of setting rows. onCreate first wires the views, then checks the login session and observes the
 * view model's setting model before requesting it, then applies theme colours and picks the
 * privacy-list URLs. When the model arrives, its server rows are extended with local rows. Each
 * tapped row is handed to gotoPage, which either handles it here or passes its jump URL to the
 * router. The two privacy URLs are fields that an OrangeConfig listener can overwrite; onDestroy
 * removes that listener.
 */
package com.telnenor.union.app.personalCenter.setting

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IRouter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.telnenor.moon.R
import com.telnenor.moon.features.home.theme.APPThemeKitManager
import com.telnenor.moon.init.UpdateUtils
import com.telnenor.moon.ui.BaseActivity
import com.telnenor.moon.usertrack.UTHelper
import com.telnenor.moon.utils.SpmProcessor
import com.telnenor.moon.utils.StatusBarUtils
import com.telnenor.moon.utils.ToastUtil
import com.telnenor.moon.login.LoginManager
import com.telnenor.union.app.configproperties.EnvHelper
import com.telnenor.union.app.pagerouter.IUTPage
import com.telnenor.union.app.personalCenter.model.MyUserInfoVO
import com.taobao.orange.OConfigListener
import com.taobao.orange.OrangeConfig
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor
import com.taobao.phenix.intf.Phenix
import com.taobao.uikit.extend.feature.view.TUrlImageView

class MineSettingActivity : BaseActivity(), IUTPage {
    /**
     * Starts from the default constant, and the config listener may replace it; the privacy row
     * reads the value current when the observer runs.
     */
    var thirdSharedListUrl = THIRD_SHARED_LIST_URL
    /**
     * Defaults to the online URL; initDoubleListUrl switches it to the prepare URL in the pre
     * environment before config updates can override it.
     */
    var pInfoListUrl = PERSONAL_INFO_LIST_URL_ONLINE

    /**
     * Lazy, so the activity-scoped view model is first fetched inside initData.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(SettingViewModel::class.java)
    }
    /**
     * Every row tap in the list is routed to gotoPage.
     */
    val adapter = SettingInfoAdapter { gotoPage(it) }
    private var configListener: OConfigListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.removeStatusBar(this)
        setContentView(R.layout.fg)

        initView()
        initData()
        initThemeStyle()
        // Runs after initData has already subscribed and requested, so the privacy row may capture
        // either the default URLs or the updated ones.
        initDoubleListUrl()
    }

    private fun initView() {
        findViewById<TUrlImageView>(R.id.rj).scaleType = ImageView.ScaleType.CENTER_CROP
        findViewById<TUrlImageView>(R.id.rj).setPlaceHoldForeground(
            resources.getDrawable(
                R.drawable.jd
            )
        )

        findViewById<ImageView>(R.id.rc).setOnClickListener {
            finish()
        }

        val rcy = findViewById<RecyclerView>(R.id.y5)
        rcy.adapter = adapter
        rcy.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    private fun initData() {
        val loginService = login
        if (loginService != null) {
            // An invalid session logs the user out and returns before observing or requesting, so
            // the list stays empty.
            if (!loginService.checkSessionValid()) {
                UTHelper.sendControlHit("Page_UserCenter", "login_state_valid")
                LoginManager.logout("MineSettingActivity checkSessionInValid")
                return
            }
        }
        viewModel.getSettingModel()?.observe(this, Observer {
            if (it != null && it.settingItemList.isNotEmpty()) {
                updateUser(it.myUserInfo)

                // Works on a copy of the server rows. With rows [A, B, C], the check-update row
                // goes before the last row, giving [A, B, check, C], then recommendation,
                // exit-login and privacy rows are appended. The isNotEmpty guard keeps lastIndex
                // at 0 or above; with one row, check-update becomes the first row.
                adapter.submitList(it.settingItemList.toMutableList().apply {
                    add(
                        this.lastIndex,
                        SettingItem(
                            "moon://check_version_update",
                            "检测更新",
                            "V" + packageManager.getPackageInfo(packageName, 0).versionName,
                            2
                        )
                    )
                    add(
                        SettingItem(
                            "moon://personal_recommendation",
                            "个性化推荐", null, 3
                        )
                    )
                    add(SettingItem("moon://exit_login", "退出登录", null, 1))
                    // Privacy list item carries both list urls as a JSON string in its name
                    add(
                        SettingItem(
                            "", JSONObject().apply {
                                put("thirdSharedListUrl", thirdSharedListUrl)
                                put("pInfoListUrl", pInfoListUrl)
                            }.toString(), null, 4
                        )
                    )
                })
            } else {
                // When there is no model or it has no rows, only the exit-login row is shown, so
                // the user can still sign out.
                adapter.submitList(
                    mutableListOf(
                        SettingItem(
                            "moon://exit_login",
                            "退出登录",
                            null,
                            1
                        )
                    )
                )
                ToastUtil.showToast(this, getString(R.string.rx))
            }
        })
        viewModel.postRequest()
    }

    fun updateUser(item: MyUserInfoVO) {
        // Loads the avatar through Phenix with circular cropping into the same header view that
        // initView gave a placeholder.
        Phenix.instance().load(item.userAvatar)
            .bitmapProcessors(CropCircleBitmapProcessor(14f, -1))
            .into(findViewById<TUrlImageView>(R.id.rj))
        findViewById<TUrlImageView>(R.id.rb).setImageUrl(item.authenticationUrl)
        // gotoPage later reads this nick back from the view for the sign-out tracking event.
        findViewById<TextView>(R.id.a5f).text = item.userNick
        findViewById<TextView>(R.id.a5_).text = item.userAccount
    }


    private fun initThemeStyle() {
        // Any failure while reading the theme or parsing its colours is caught, and the layout's
        // own background stays.
        try {
            val appTheme =
                APPThemeKitManager.getInstance().appThemeKit
            val toolBarGradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    Color.parseColor(appTheme.usercenter.bgStartColor),
                    Color.parseColor(appTheme.usercenter.bgEndColor)
                )
            )
            findViewById<View>(R.id.a_v).setBackgroundDrawable(toolBarGradient)
        } catch (e: Exception) {
        }
    }

    private fun initDoubleListUrl() {

        if (EnvHelper.getInstance().isPre()) {
            pInfoListUrl = PERSONAL_INFO_LIST_URL_PREPARE
        }

        OrangeConfig.getInstance()
            .registerListener(arrayOf("moon_config"), object : OConfigListener {
                override fun onConfigUpdate(s: String?, map: Map<String?, String?>?) {
                    // Each lookup passes the current value as the default, so a missing key leaves
                    // the earlier choice in place, including the prepare URL.
                    thirdSharedListUrl = OrangeConfig.getInstance()
                        .getConfig("moon_config", "third_shared_list_url", thirdSharedListUrl)
                    pInfoListUrl = OrangeConfig.getInstance()
                        .getConfig("moon_config", "personal_info_list_url", pInfoListUrl)
                }
            }.also { configListener = it }, true)
    }

    fun gotoPage(settingItem: SettingItem) {
        // Checks use startsWith, so a URL with extra suffixes still matches. The exit-login branch
        // returns early and logs only "logoutShow", never the generic item click.
        if (settingItem.jumpUrl.startsWith("moon://exit_login")) {
            val builder = SafeAlertDailogBuilder(this)
            builder.setMessage(getString(R.string.r4))
            builder.setPositiveButton(getString(R.string.vz)) { dialog, _ ->
                val loginService = login
                if (loginService != null) {
                    // Logout runs only while the session is still valid; the sign-out event is
                    // logged either way.
                    if (loginService.checkSessionValid()) {
                        LoginManager.logout("MineSettingActivity click logout")
                    }
                }

                val name = findViewById<TextView>(R.id.a5f).text.toString()
                logClickUT(
                    controlName = "click_sign_out",
                    args = mapOf(Pair("nick", name))
                )
            }
            builder.setNegativeButton(getString(R.string.fr)) { dialog, _ ->
                dialog.cancel()
            }
            builder.show()
            logClickUT("logoutShow")
            return
        }
        if (settingItem.jumpUrl.startsWith("moon://check_version_update")) {
            UpdateUtils.checkUpdate(this, true)
        } else if (settingItem.jumpUrl.startsWith("moon://message_setting")) {
            SettingHelper.goToMsgNotifySetting(this)
        } else if (settingItem.jumpUrl.startsWith("moon://authority_management")) {
            SettingHelper.goToAppDetailSetting(this)
        } else {
            // Any other URL, including the privacy row's empty one, goes to the router. If no
            // router service is registered, nothing navigates, but the click is still logged
            // below.
            val router = UNWManager.getInstance().getService(IRouter::class.java) as IRouter?
            router?.gotoPage(settingItem.jumpUrl)
        }
        logClickUT(args = mapOf(Pair("itemTitle", settingItem.name)))
    }

    override fun onResume() {
        super.onResume()
        SpmProcessor.pageAppear(this, getName())
    }

    override fun onPause() {
        super.onPause()
        // Reports the fixed SPM value from getCurrentSpmCnt, while onResume reports the page name.
        SpmProcessor.pageDisappear(this, getCurrentSpmCnt())
    }

    override fun onDestroy() {
        // Unregisters the same listener instance and namespace used in initDoubleListUrl. Clearing
        // the field afterwards stops a second call from unregistering again.
        configListener?.let {
            OrangeConfig.getInstance().unregisterListener(arrayOf("moon_config"), it)
        }
        configListener = null
        super.onDestroy()
    }

    /**
     * Without args, the event has only the page name and control; the default control name covers
     * ordinary row clicks.
     */
    fun logClickUT(controlName: String = "itemClick", args: Map<String, String>? = null) {
        if (args == null) {
            UTHelper.sendControlHit(getName(), controlName)
        } else {
            UTHelper.sendControlHit(getName(), controlName, args)
        }
    }

    override fun getCurrentPageName() = getName()

    override fun getCurrentSpmCnt() = "a21wq.b98491066"

    override fun getName() = "Page_UserSetting"

    /**
     * The personal-info URL has online and prepare variants chosen by environment; the third-party
     * sharing URL has a single default.
     */
    companion object {
        const val TAG = "MineSettingActivity"
        const val THIRD_SHARED_LIST_URL =
            "https://terms.alicdn.com/legal-agreement/terms/privacy_description_of_sharing/20230628205824133/20230628205824133.html"
        const val PERSONAL_INFO_LIST_URL_ONLINE =
            "https://market.m.taobao.com/app/msd/m-privacy-center/index.html#/pinfolist/home"
        const val PERSONAL_INFO_LIST_URL_PREPARE =
            "https://market.wapa.taobao.com/app/msd/m-privacy-center/index.html#/pinfolist/home"
    }
}
