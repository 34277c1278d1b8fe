/*
 * Registration prompt dialog that records an exposure event when shown. One button records a
 * click, dismisses the dialog and logs out. The other records a click and opens the registration
 * screen. Because it extends AccountCheckBaseDialog, returning to the host re-runs the account
 * check.
 */
package com.telnenor.union.app.aalogin.view

import telnenor.com.unwbase.UNWManager
import telnenor.com.unwbase.interfaces.IUTAction
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.telnenor.moon.R
import com.telnenor.moon.detail.DetailUrlUtil
import com.telnenor.union.app.aalogin.ILogin
import com.telnenor.moon.login.LoginManager

class TaokeRegisterDialog(val activity: Activity, val loginRef: ILogin? = null) : AccountCheckBaseDialog(activity, loginRef) {

    override fun show() {
        super.show()
        UNWManager.getInstance().getService(IUTAction::class.java)?.expoTrack("Page_AccountRegister","Page_AccountRegister_popup", null, null, null)
    }

    override fun onCreateView(view: View) {
        // Required so the base class registers the resume observer.
        super.onCreateView(view)
        view.findViewById<TextView>(R.id.yd).setOnClickListener {
            UNWManager.getInstance().getService(IUTAction::class.java)?.ctrlClicked("Page_AccountRegister","popupExit")
            // Closing first detaches the lifecycle observer before logout runs.
            dismiss()
            LoginManager.logout("TaokeRegisterDialog click logout")

        }

        view.findViewById<TextView>(R.id.ye).setOnClickListener {
            UNWManager.getInstance().getService(IUTAction::class.java)?.ctrlClicked("Page_AccountRegister","popupRegister")
            // The dialog stays open, so when the host resumes after registration, autoCheck runs
            // checkAccount(false).
            hostActivity.startActivity(DetailUrlUtil.getRegisterIntent(hostActivity))
        }

    }

    override fun getLayout(): View {

        // With a null root, the layout's root layout_* attributes are not applied.
        return LayoutInflater.from(hostActivity).inflate(R.layout.d_, null)

    }
}
