/*
 * Shows a centred home-screen dialog for the growth center that counts down and then opens a
 * server-supplied URL unless the user closes it. needShowFromServer checks a process-wide flag and
 * per-user show counts kept in ILSDB. It then requests the dialog data and, if the entry is
 * enabled, builds the dialog and shows it. buildContent must run before the dialog is created,
 * because it sets the model and creates the CountDownTimer that onCreate starts. Dismissing the
 * dialog, or the host activity reaching ON_DESTROY, cancels the timer.
 */
package com.telnenor.moon.features.home.usergrowth.dialog

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.ILSDB
import telnenor.com.unwbase.interfaces.IRouter
import telnenor.com.unwimage.UNWImageView
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.telnenor.moon.R
import com.telnenor.moon.features.home.usergrowth.net.UserGrowthDialogRequest
import com.telnenor.moon.features.home.usergrowth.net.UserGrowthModel
import com.telnenor.moon.ui.BaseActivity
import com.telnenor.moon.usertrack.UTHelper
import com.telnenor.moon.view.BaseCenterDialog
import com.taobao.android.protodb.Key
import com.taobao.login4android.Login

class UserGrowthAutoJumpDialog(val context: Activity):BaseCenterDialog(context),LifecycleObserver {
    /**
     * Set true only after the dialog is shown; the close button sets it false, so the timer's
     * onFinish then does not navigate.
     */
    var isCanJump = false

    var tvContent: TextView? = null

    private var timer: CountDownTimer? = null

    private var model = UserGrowthModel()

    /**
     * The host must be a BaseActivity, or this cast throws ClassCastException during construction.
     */
    init {
        (context as BaseActivity).lifecycle.addObserver(this)
    }

    companion object {
        private const val KEY_ACTIVE_USER = "GROWTH_CENTER_ACTIVE_TASK_"
        private const val KEY_NEW_USER = "GROWTH_CENTER_NEW_USER_TASK_"

        /**
         * A process-wide flag: once the request callback or onCreate sets it, later calls skip the
         * request and only run the fallback callback.
         */
        var appRequestOnce = false

        /**
         * Shared by every instance and overwritten by the server's popUpDuration in seconds, e.g.
         * "3" gives 3000 ms.
         */
        var AUTO_JUMP_TIME = 5 * 1000L

        @JvmStatic
        fun needShowFromServer(activity: Activity, function: (() -> Unit)?) {
            if (appRequestOnce || !isNeedShowTimes()) {
                function?.invoke()
                return
            }

            UserGrowthDialogRequest().requestData("HOME_GROWTH_CENTER_ENTER") { entity ->
                appRequestOnce = true
                // Needs the enabled flag and a zero counter for this subtype, so a type that was
                // already shown is not shown again.
                if (entity != null && entity.model.isEnableShow && getIsShowForType(entity.model.notifySubType)) {
                    if(!entity.model.notifyBody.popUpDuration.isBlank()) {
                        // Non-blank popUpDuration must be a whole number because toInt throws
                        // otherwise; zero or negative values keep the previous AUTO_JUMP_TIME.
                        val parseInt = entity.model.notifyBody.popUpDuration.toInt()
                        if (parseInt > 0) AUTO_JUMP_TIME = parseInt * 1000L
                    }
                    // When the dialog is shown, the fallback callback is not invoked.
                    UserGrowthAutoJumpDialog(activity).buildContent(entity.model).showDialog()

                } else {
                    function?.invoke()
                }

            }
        }

        // Shown at most twice in total across the new-user and active-user tasks
        fun isNeedShowTimes(): Boolean {
            val key1 = Key(KEY_NEW_USER + Login.getUserId())
            val key2 = Key(KEY_ACTIVE_USER + Login.getUserId())

            val i1 = UNWManager.getInstance().getService(ILSDB::class.java)?.getInt(key1) ?: 0
            val i2 = UNWManager.getInstance().getService(ILSDB::class.java)?.getInt(key2) ?: 0
            // Each key is scoped to the current user id and holds 1 once saved, so a sum of 2
            // means both types were shown.
            return (i1 + i2) < 2
        }

        fun saveShowTimes(type: String) {
            // Writes 1 rather than incrementing, so showing the same type again does not raise the
            // total past 1 for that key.
            UNWManager.getInstance().getService(ILSDB::class.java)?.insertInt(getTypeKey(type), 1)
        }

        fun getIsShowForType(type: String?): Boolean {
            val i = UNWManager.getInstance().getService(ILSDB::class.java)?.getInt(getTypeKey(type)) ?: 0

            return i <= 0
        }

        /**
         * A null or unrecognised type falls back to the new-user key.
         */
        private fun getTypeKey(type: String?): Key {
            var key = Key(KEY_NEW_USER + Login.getUserId())
            if (TextUtils.equals(type, "GROWTH_CENTER_NEW_USER_TASK")) {
                key = Key(KEY_NEW_USER + Login.getUserId())
            } else if (TextUtils.equals(type, "GROWTH_CENTER_ACTIVE_TASK")) {
                key = Key(KEY_ACTIVE_USER + Login.getUserId())
            }

            return key
        }
    }

    override fun getLayout(): View {
        return LayoutInflater.from(context).inflate(R.layout.cg, null)
    }

    override fun onCreateView(contentView: View) {
        // Views are looked up from containerView, not from the contentView parameter.
        tvContent = containerView?.findViewById(R.id.z9)
        val mainImage: UNWImageView? = containerView?.findViewById(R.id.a3v)
        val jumpView: ImageView? = containerView?.findViewById(R.id.fh)
        val closeView: ImageView? = containerView?.findViewById(R.id.on)

        // -1 hides the countdown text; otherwise the text shows timeDuration until the first tick
        // replaces it.
        if (timeDuration != -1L) {
            tvContent?.visibility = View.VISIBLE
            val duration = timeDuration.toString()
            tvContent?.text = String.format("%ss 后即将跳转到成长中心...",duration)
        } else {
            tvContent?.visibility = View.INVISIBLE
        }

        if (!TextUtils.isEmpty(model.notifyBody.mainImg) && mainImage != null) {
            mainImage.setAnyImageUrl(model.notifyBody.mainImg)
        }


        jumpView?.setOnClickListener {
            dismiss()
            jump()
            UTHelper.UserGrowthDialog.homeClick("UserGrowth_click")
        }
        closeView?.setOnClickListener {
            isCanJump = false
            dismiss()
            UTHelper.UserGrowthDialog.homeClick("UserGrowth_close")
        }
    }

    /**
     * Defaults to 5 seconds and is replaced by popUpDuration when it parses; -1 also stops
     * onCreate from starting the timer.
     */
    var timeDuration: Long = 5L
    fun buildContent(model: UserGrowthModel): UserGrowthAutoJumpDialog {
        this.model = model

        // toLongOrNull keeps the current value when popUpDuration is blank or not numeric.
        timeDuration = model.notifyBody.popUpDuration.toLongOrNull() ?: timeDuration

        // With an AUTO_JUMP_TIME of 5000, the timer runs 6000 ms and ticks every second; each tick
        // shows millisUntilFinished divided by 1000.
        timer = object : CountDownTimer(AUTO_JUMP_TIME + 1000, 1000) {

            override fun onFinish() {
                // Auto-navigation happens only if the dialog was shown and the user has not
                // pressed close.
                if (isCanJump) {
                    dismiss()
                    jump()
                    UTHelper.UserGrowthDialog.homeClick("UserGrowth_autojump")
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (timeDuration != -1L) {
                    tvContent?.visibility = View.VISIBLE
                    tvContent?.text = String.format("%ss 后即将跳转到成长中心...",(millisUntilFinished / 1000).toString())
                } else {
                    tvContent?.visibility = View.INVISIBLE
                }


            }
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appRequestOnce = true
        if (timeDuration != -1L) {
            // The timer is null unless buildContent ran first, in which case nothing starts.
            timer?.start()
        }

    }

    fun showDialog() {
        if (context.isFinishing) {
            return
        }
        // Re-checks the total so a directly built dialog also respects the limit; the type is
        // recorded only after show succeeds.
        if (isNeedShowTimes()) {
            this.show()
            isCanJump = true
            saveShowTimes(model.notifySubType)
            UTHelper.UserGrowthDialog.homeClick("UserGrowth_show")
        }
    }

    override fun dismiss() {
        timer?.cancel()
        timer = null
        // The timer is always cancelled, but the window is left alone while the activity is
        // finishing or destroyed.
        if (!context.isFinishing && !context.isDestroyed) {
            super.dismiss()
        }
    }
    /**
     * Calls super.dismiss directly, bypassing the finishing check in the overridden dismiss.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        timer?.cancel()
        timer = null
        super.dismiss()

    }

    fun jump() {
        UNWManager.getInstance().getService(IRouter::class.java)?.gotoPage(model.notifyBody.jumpUrl)
    }
}
