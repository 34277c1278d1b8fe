/*
 * Shows a back-press dialog for user-growth web pages. needShowFromServer checks that the loaded
 * URL's path is in the growth URL list and that the per-user show count allows it, then asks the
 * server for a GROWTH_CENTER_PAGE_QUIT notice. On a usable reply it hands a built dialog to the
 * callback and sets the shared needShow flag. backShow later reads that flag and shows the dialog,
 * and showing stores a per-type marker keyed by notify subtype and login user id.
 */
package com.telnenor.moon.features.home.usergrowth.dialog

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.ILSDB
import telnenor.com.unwimage.UNWImageView
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telnenor.moon.MoonApplication
import com.telnenor.moon.R
import com.telnenor.moon.features.home.usergrowth.net.UserGrowthDialogRequest
import com.telnenor.moon.features.home.usergrowth.net.UserGrowthModel
import com.telnenor.moon.usertrack.UTHelper
import com.telnenor.moon.view.BaseCenterDialog
import com.telnenor.moon.web.WebPageIntentGenerator
import com.taobao.android.protodb.Key
import com.taobao.login4android.Login
import com.taobao.phenix.intf.Phenix
import com.taobao.uikit.extend.utils.NetUtil

class UserGrowthBackDialog(private val context: Activity) : BaseCenterDialog(context) {

    /**
     * Starts as an empty model, so buildContent must set it before show, because onCreateView
     * reads its notifyBody.
     */
    @JvmField
    var model: UserGrowthModel = UserGrowthModel()

    fun getActivity(): Activity { return context }

    override fun getLayout(): View {
        return LayoutInflater.from(context).inflate(R.layout.db, null)
    }

    override fun onCreateView(contentView: View) {
        // Views are looked up in the base dialog's containerView, not in the passed contentView,
        // and each may be null, so every access is null-safe.
        val containerView = containerView
        val view1 = containerView?.findViewById<TextView>(R.id.hc)
        val view2 = containerView?.findViewById<TextView>(R.id.a5m)
        val view3 = containerView?.findViewById<TextView>(R.id.a5i)
        val view4 = containerView?.findViewById<UNWImageView>(R.id.a_q)
        view2?.setText(model.notifyBody.title)
        view3?.setText(model.notifyBody.content)

        if (!TextUtils.isEmpty(model.notifyBody.mainImg) && view4 != null) {
            view4.setAnyImageUrl(model.notifyBody.mainImg)
        }
        view1?.setText("我知道了")
        view1?.setOnClickListener {
            // Clearing needShow makes any later backShow return false, so the dialog is not
            // offered again.
            needShow = false
            dismiss()
            getActivity().finish()
            if (TextUtils.equals(model.notifySubType, "GROWTH_CENTER_ACTIVE_TASK")) {
                UTHelper.UserGrowthDialog.userGrowthClick("DialogActiveUser_click")
            } else if (TextUtils.equals(model.notifySubType, "GROWTH_CENTER_NEW_USER_TASK")) {
                UTHelper.UserGrowthDialog.userGrowthClick("DialogNewUser_click")
            }
        }
    }

    /**
     * Returns the same instance so construction and content can be chained, as needShowFromServer
     * does.
     */
    fun buildContent(data: UserGrowthModel): UserGrowthBackDialog {
        model = data
        return this
    }

    fun showDialog() {
        // Checks the count again here, because it may have changed between the server request and
        // the back press.
        if (!context.isFinishing) {
            if (isNeedShowTimes()) {
                show()
                saveShowTimes(model.notifySubType)
                if (TextUtils.equals(model.notifySubType, "GROWTH_CENTER_ACTIVE_TASK")) {
                    UTHelper.UserGrowthDialog.userGrowthClick("DialogActiveUser_show")
                } else if (TextUtils.equals(model.notifySubType, "GROWTH_CENTER_NEW_USER_TASK")) {
                    UTHelper.UserGrowthDialog.userGrowthClick("DialogNewUser_show")
                }
            }
        }
    }

    companion object {
        private const val KEY_NEW_USER = "GROWTH_CENTER_NEW_USER_TASK_back_"
        private const val KEY_ACTIVE_USER = "GROWTH_CENTER_ACTIVE_TASK_back_"

        /**
         * Shared across instances and set true only after a usable server reply, so backShow
         * returns false until then.
         */
        var needShow: Boolean = false

        @JvmStatic
        fun needShowFromServer(context: Activity, loadUrl: String, callBack: Function1<UserGrowthBackDialog?, Unit>) {
            // Reset first, so if the URL does not match or the count is used up, the callback is
            // never invoked and the flag stays false.
            needShow = false
            if (matchUrl(loadUrl)) {
                if (isNeedShowTimes()) {
                    UserGrowthDialogRequest().requestData("GROWTH_CENTER_PAGE_QUIT") { entity ->
                        if (entity != null && entity.model.isEnableShow && getIsShowForType(entity.model.notifySubType)) {
                            callBack.invoke(UserGrowthBackDialog(context).buildContent(entity.model))
                            // Preloads the main image through Phenix so the dialog can show it
                            // sooner later.
                            Phenix.instance().load(entity.model.notifyBody.mainImg)
                            needShow = true
                        } else {
                            callBack.invoke(null)
                        }
                    }
                }
            }
        }

        fun backShow(dialog: UserGrowthBackDialog?): Boolean {
            // Without a network connection the flag is forced to false, so nothing is shown and
            // false is returned.
            if (!NetUtil.isNetworkConnected(MoonApplication.sApplication)) {
                needShow = false
            }
            if (needShow) {
                dialog?.showDialog()
            }
            return needShow
        }

        private fun matchUrl(loadUrl: String): Boolean {
            try {
                val fromFile = Uri.parse(loadUrl)
                val userGrowthUrlList = WebPageIntentGenerator.getUserGrowthUrlList()
                if (!userGrowthUrlList.isEmpty()) {
                    for (url in userGrowthUrlList) {
                        if (TextUtils.isEmpty(loadUrl)) { continue }
                        val page = fromFile.path
                        val cell = Uri.parse(url)
                        if (TextUtils.equals(page, cell.path)) {
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                return false
            }
            return false
        }

        // The dialog is shown at most twice in total across both task types.
        fun isNeedShowTimes(): Boolean {
            val growth_center_new_user_task_back = Key("${KEY_NEW_USER}${Login.getUserId()}")
            val growth_center_active_user_task_back = Key("${KEY_ACTIVE_USER}${Login.getUserId()}")
            // Each key holds 0 or 1 because saveShowTimes writes 1 rather than adding to it, so
            // the sum stays below 2 until both types have been stored.
            return (UNWManager.getInstance().getService(ILSDB::class.java)?.getInt(growth_center_new_user_task_back) ?: 0) +
                (UNWManager.getInstance().getService(ILSDB::class.java)?.getInt(growth_center_active_user_task_back) ?: 0) < 2
        }

        fun saveShowTimes(key: String) {
            UNWManager.getInstance().getService(ILSDB::class.java)?.insertInt(getTypeKey(key), 1)
        }

        fun getIsShowForType(key: String?): Boolean {
            // A type is shown only while its stored value is 0 or missing, so each subtype appears
            // once per user.
            return (UNWManager.getInstance().getService(ILSDB::class.java)?.getInt(getTypeKey(key)) ?: 0) <= 0
        }

        private fun getTypeKey(type: String?): Key {
            // Subtypes other than the two known ones fall back to the new-user key, so they share
            // its marker.
            var key = Key(KEY_NEW_USER + Login.getUserId())
            if (TextUtils.equals(type, "GROWTH_CENTER_NEW_USER_TASK")) {
                key = Key("${KEY_NEW_USER}${Login.getUserId()}")
            } else if (TextUtils.equals(type, "GROWTH_CENTER_ACTIVE_TASK")) {
                key = Key("${KEY_ACTIVE_USER}${Login.getUserId()}")
            }
            return key
        }
    }
}
