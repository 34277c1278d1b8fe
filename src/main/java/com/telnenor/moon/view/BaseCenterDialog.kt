/*
 * Abstract full-screen dialog: onCreate sets the cancel rules, a transparent match-parent window,
 * then takes the subclass's view from getLayout, lets onCreateView fill it, and sets it as
 * content.
 */
package com.telnenor.moon.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

abstract class BaseCenterDialog(context: Context) : Dialog(context) {

    var containerView: View? = null

    abstract fun getLayout(): View?

    abstract fun onCreateView(containerView: View)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // cancelEnable is final and returns false, so neither back press nor outside touch
        // dismisses the dialog.
        setCanceledOnTouchOutside(cancelEnable())
        setCancelable(cancelEnable())
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // If getLayout returns null, onCreateView and setContentView are both skipped.
        containerView = getLayout()
        containerView?.let {
            onCreateView(it)
        }
        containerView?.let {
            setContentView(it)
        }
    }

    fun cancelEnable(): Boolean = false
}
