/*
 * Shows a dialog about an account problem, built from a CheckAccountModel. Texts and URLs missing
 * from the model are filled from remote config entries that match its status and abnormal code,
 * then from built-in defaults. show() sends an exposure event with the model fields, and
 * onCreateView passes the four views it finds to buildAccountUI. Each button click goes through
 * judgeTargetUrl, which sends a click event and then closes, logs out or opens the URL. Body text
 * passes through regexMatchInfoHighlight, which colors every match of the configured patterns.
 */
package com.telnenor.union.app.aalogin.view

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUTAction
import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.telnenor.moon.R
import com.telnenor.moon.config.OrangeConfigCenterManager
import com.telnenor.moon.detail.DetailUrlUtil
import com.telnenor.moon.eventbus.LoginEvent
import com.telnenor.moon.extension.dp2px
import com.telnenor.moon.extension.isNotTrue
import com.telnenor.moon.extension.setGone
import com.telnenor.moon.extension.tryCatch
import com.telnenor.moon.extension.tryCatchMonitor
import com.telnenor.union.app.aalogin.ILogin
import com.telnenor.moon.login.LoginManager
import com.telnenor.union.app.aalogin.model.CheckAccountModel
import java.util.HashMap
import java.util.regex.Pattern

/**
 * The model drives both the texts shown and every tracking payload, and loginRef is passed to
 * AccountCheckBaseDialog.
 */
class AccountStatusTipDialog(val activity: Activity, val model: CheckAccountModel, val type: LoginEvent.AccountStatusErrorEvent.ErrorType, val loginRef: ILogin? = null) : AccountCheckBaseDialog(activity, loginRef) {

    companion object {
        /**
         * utUpload checks whether a button label contains this text and, if so, sends the router
         * click plus an extra exposure event.
         */
        const val STANDARD_AUTHENTICATION_TEXT = "实人认证"
        /**
         * ACCOUNT_CLOSE and ACCOUNT_LOGOUT are matched exactly in judgeTargetUrl and acted on
         * there, never opened as pages.
         */
        const val ACCOUNT_CLOSE = "moon://account_close"
        const val ACCOUNT_LOGOUT = "moon://account_logout"
        private const val DEFAULT_CONTENT = "账号异常，请尝试重新登录"
        private const val DEFAULT_TITLE = "账号异常"
        private const val DEFAULT_LEFT_ACTION_TITLE = "退出登录"
    }

    override fun show() {
        // The base show runs before the exposure event, and null model values go into the map as
        // they are.
        super.show()

        //曝光事件
        val params = hashMapOf<String,String?>().apply {
                    put("status",model.status)
                    put("abnormalCode",model.abnormalCode)
                    put("abnormalPopupType",model.abnormalPopupType)
                    put("abnormalTitle",model.abnormalTitle)
                    put("abnormalDecsForApp",model.abnormalDecsForApp)
                    put("actionTitle",model.actionTitle)
                    put("targetUrl",model.targetUrl)
                }
        // If the tracking service is not registered, the safe call skips the event without error.
        UNWManager.getInstance().getService(IUTAction::class.java)?.expoTrack("Page_AccountCompliance", "Page_AccountCompliance_popup", null, null,
                params)
    }

    override fun onCreateView(root: View) {
        super.onCreateView(root)
        val title = root.findViewById<TextView>(R.id.a5n)
        val content = root.findViewById<TextView>(R.id.a5a)
        val leftBtn = root.findViewById<TextView>(R.id.h9);
        val rightBtn = root.findViewById<TextView>(R.id.h_)
        buildAccountUI(title, content, leftBtn, rightBtn)
    }

    override fun getLayout(): View {
        return LayoutInflater.from(context).inflate(R.layout.d9, null)
    }

    //构建 账号状态 相关UI
    private fun buildAccountUI(title: TextView, content: TextView, leftBtn: TextView, rightBtn: TextView) {
        tryCatch({
            // These local copies let the config fallback fill gaps without touching the model,
            // which the tracking calls still read unchanged.
            var titleStr = model.abnormalTitle
            var contentStr = model.abnormalDecsForApp
            var btnStr = model.actionTitle
            var btnUrl = model.targetUrl
            var leftBtnStr = model.leftActionTitle
            var leftBtnUrl = model.leftTargetUrl

            //这里加个兜底线上配置策略
            tryCatch({
                // Only the first entry whose status and abnormalCode both equal the model's is
                // used, and TextUtils.equals also treats two nulls as equal. It fills only the
                // fields the model left empty, and the left button fields are never taken from
                // config. An exception here is caught by the inner tryCatch, so the model values
                // stay as they are.
                OrangeConfigCenterManager.getInstance().abnormalPopup.takeIf {
                    null!=it && it.isNotEmpty()
                }?.let { list ->
                    for(abnormalConfig in list){
                        if(TextUtils.equals(abnormalConfig.status, model.status) &&
                                TextUtils.equals(abnormalConfig.abnormalCode,model.abnormalCode)){
                            if(TextUtils.isEmpty(titleStr) && !TextUtils.isEmpty(abnormalConfig.abnormalTitle)){
                                titleStr = abnormalConfig.abnormalTitle
                            }
                            if(TextUtils.isEmpty(contentStr) && !TextUtils.isEmpty(abnormalConfig.abnormalDecsForApp)){
                                contentStr = abnormalConfig.abnormalDecsForApp
                            }
                            if(TextUtils.isEmpty(btnStr) && !TextUtils.isEmpty(abnormalConfig.actionTitle)){
                                btnStr = abnormalConfig.actionTitle
                            }
                            if(TextUtils.isEmpty(btnUrl) && !TextUtils.isEmpty(abnormalConfig.targetUrl)){
                                btnUrl = abnormalConfig.targetUrl
                            }
                            break
                        }
                    }
                }
            })

            // isNullOrBlank is stricter than the isEmpty checks above, so a title of only spaces
            // passes the config step but is replaced here by DEFAULT_TITLE.
            title.text = if (titleStr.isNullOrBlank()) DEFAULT_TITLE else titleStr
            content.text = regexMatchInfoHighlight(if (contentStr.isNullOrBlank()) DEFAULT_CONTENT else contentStr)
            // An unset left button becomes a logout button: its label comes from a string resource
            // and its URL becomes ACCOUNT_LOGOUT.
            if (leftBtnStr.isNullOrBlank()) leftBtnStr = context.resources.getString(R.string.xd) ?: DEFAULT_LEFT_ACTION_TITLE
            leftBtn.text = leftBtnStr
            if (leftBtnUrl.isNullOrBlank()) leftBtnUrl = ACCOUNT_LOGOUT
            leftBtn.setOnClickListener { judgeTargetUrl(leftBtnUrl, leftBtnStr) }

            // The label may still be blank here; the branches below either fill it in or switch to
            // the default layout.
            rightBtn.text = btnStr
            rightBtn.setOnClickListener { judgeTargetUrl(btnUrl, btnStr) }

            // For a freezing account with abnormal code "0", resources fill each gap. For example,
            // with btnStr and btnUrl both null, the label comes from R.string.x1 and a click
            // passes R.string.rf as the URL.
            if (model.isAccountFreezing() && TextUtils.equals(model.abnormalCode,"0")){
                title.text = if (titleStr.isNullOrBlank()) context.resources.getString(R.string.x3) else titleStr
                rightBtn.text = if (btnStr.isNullOrBlank()) context.resources.getString(R.string.x1) else btnStr
                rightBtn.setOnClickListener {
                    // rightBtn.text is read at click time, so the label tracked is the one
                    // actually shown.
                    judgeTargetUrl(if (btnUrl.isNullOrBlank()) content.resources.getString(R.string.rf) else btnUrl,rightBtn.text.toString())
                }
                if (contentStr.isNullOrBlank())
                    content.text = regexMatchInfoHighlight(String.format(context.resources.getString(R.string.x2), context.resources.getString(R.string.re)))
            }else if(btnStr.isNullOrBlank() || btnUrl.isNullOrBlank()){
                buildDefaultUI(title, content, leftBtn, rightBtn, !model.isNeedDescTip())
            }
        }, {
            // Any exception in the whole build falls back to the full default UI with default
            // texts.
            buildDefaultUI(title, content, leftBtn, rightBtn)
        })
    }

    fun judgeTargetUrl(btnUrl:String?,btnStr:String?){
        // If either value is blank, nothing happens, and the click is not tracked.
        if (!btnUrl.isNullOrBlank() && !btnStr.isNullOrBlank()) {
            // The click is tracked before the action, so it is recorded even if opening the page
            // then fails.
            utUpload(btnUrl,btnStr)
            when (btnUrl) {
                ACCOUNT_CLOSE -> {
                    dismiss()
                }
                ACCOUNT_LOGOUT -> {
                    dismiss()
                    LoginManager.logout("AccountStatusTipDialog click logout")
                }
                else -> {
                    accountDescAction(btnUrl, btnStr)
                }
            }
        }
    }

    private fun utUpload(btnUrl:String,btnStr:String){
        var ctrlClickedName = ""
        var expoTrackName = ""
        //处理实人认证时特殊的ut
        if(btnStr.contains(STANDARD_AUTHENTICATION_TEXT)){
            ctrlClickedName = "popupRouter"
            expoTrackName = "popup"
        }else{
            ctrlClickedName = when(btnUrl){
                ACCOUNT_LOGOUT -> "popupExit"
                ACCOUNT_CLOSE -> "popupClose"
                else -> "popupRouter"
            }
        }

        if("Page_AccountCompliance".isNotEmpty() && ctrlClickedName.isNotEmpty()){
            val params = hashMapOf<String,String>().apply {
                        // Null fields become empty strings, and unlike the exposure in show this
                        // payload also carries the left button fields.
                        put("status",model?.status?:"")
                        put("abnormalCode",model?.abnormalCode?:"")
                        put("abnormalPopupType",model?.abnormalPopupType?:"")
                        put("abnormalTitle",model?.abnormalTitle?:"")
                        put("abnormalDecsForApp",model?.abnormalDecsForApp?:"")
                        put("actionTitle",model?.actionTitle?:"")
                        put("targetUrl",model?.targetUrl?:"")
                        put("leftActionTitle",model?.leftActionTitle?:"")
                        put("leftTargetUrl",model?.leftTargetUrl?:"")
                    }
            val utAction = UNWManager.getInstance().getService(IUTAction::class.java)
            utAction?.ctrlClicked("Page_AccountCompliance", ctrlClickedName, params)
            if(expoTrackName.isNotEmpty()){
                utAction?.expoTrack("Page_AccountCompliance", expoTrackName, null, null, params)
            }
        }
    }

    private fun accountDescAction(btnUrl:String,btnStr: String) {
        var params: HashMap<String, String> = HashMap()
        btnUrl?.let {
            params["btnUrl"] = it
        }

        btnStr?.let {
            params["btnStr"] = it
        }

        // A failed start, such as a URL no activity can handle, is reported under popupRouter with
        // the URL and label instead of crashing. This path does not dismiss the dialog.
        tryCatchMonitor({
            context.startActivity(DetailUrlUtil.getIntent(context, btnUrl, btnStr))
        }, "Page_AccountCompliance", "popupRouter",null,null, params)

    }

    //默认的账号异常 UI
    fun buildDefaultUI(title: TextView, content: TextView, leftBtn: TextView, rightBtn: TextView, isOnlyChangeUI: Boolean? = false) {
        // With the default false, the texts and the left click are replaced; with true, only
        // sizes, background and color change.
        if (isOnlyChangeUI.isNotTrue()) {
            title.text = DEFAULT_TITLE
            content.text = DEFAULT_CONTENT
            leftBtn.text = context.resources.getString(R.string.xd)
        }

        // New params replace any margins the view had, then the width is fixed at 250dp and 14dp
        // is added to the bottom margin.
        val paramsContent = LinearLayout.LayoutParams(250.dp2px(), ViewGroup.LayoutParams.MATCH_PARENT)
        paramsContent.bottomMargin += 14.dp2px()
        paramsContent.gravity = Gravity.CENTER
        content.layoutParams = paramsContent

        // The left button is widened to 180dp and restyled because it becomes the only visible
        // action.
        val paramLeft = LinearLayout.LayoutParams(180.dp2px(), ViewGroup.LayoutParams.MATCH_PARENT)
        leftBtn.layoutParams = paramLeft
        leftBtn.background = context.resources.getDrawable(R.drawable.bq)
        leftBtn.setTextColor(content.resources.getColor(R.color.lx))
        if (isOnlyChangeUI.isNotTrue()) {
            // This replaces the listener set in buildAccountUI, so the button dismisses and logs
            // out whatever leftBtnUrl was.
            leftBtn.setOnClickListener {
                dismiss()
                LoginManager.logout("AccountStatusTipDialog click logout")
            }
        }

        //右边按钮不显示
        rightBtn.setGone()
    }

    // 内容高亮处理
    fun regexMatchInfoHighlight(contentStr: String?): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(contentStr)
        tryCatchMonitor({
            // Each configured pattern runs over the whole text, and overlapping matches from
            // different patterns each get their own span. An invalid pattern throws inside
            // tryCatchMonitor, which stops the patterns after it but keeps the spans already set.
            // For example, a pattern "\d+" on "code 123" colors the characters from index 5 to 8.
            OrangeConfigCenterManager.getInstance().abnormalPopupRegex.takeIf {
                null != it && it.isNotEmpty()
            }?.let { list ->
                for (regex in list) {
                    val matcher = Pattern.compile(regex).matcher(contentStr)
                    while (matcher.find()) {
                        val start = matcher.start()
                        val end = matcher.end()
                        val span = ForegroundColorSpan(Color.parseColor("#FF5E0E"))
                        // INCLUSIVE_INCLUSIVE means text later inserted at either edge of a match
                        // also takes the color.
                        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }
        }, "Page_AccountCompliance", "regexMatchInfoHighlight")

        return spannableString
    }
}
