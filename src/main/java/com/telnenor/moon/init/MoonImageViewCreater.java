/*
 * Supplies image views to the image library: each call to make builds a new UNWPhenixImageImpl
 * from the given context, attribute set and resource id, so views created through this factory use
 * that implementation unless a patch object in $ipChange returns something else.
 */
package com.telnenor.moon.init;

import telnenor.com.unwimage.UNWPhenixImageImpl;
import telnenor.com.unwimage.interfaces.IImageViewAction;
import telnenor.com.unwimage.interfaces.IImageViewCreater;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;

public class MoonImageViewCreater implements IImageViewCreater {
    public static transient volatile IpChange $ipChange;

    @Override
    public IImageViewAction make(Context context, AttributeSet attributeSet, int resid) {
        IpChange change = $ipChange;
        boolean hasChange = change instanceof IpChange;
        if (hasChange) {
            return (IImageViewAction) change.ipc$dispatch("make.(Landroid/content/Context;Landroid/util/AttributeSet;I)Lalimama/com/unwimage/interfaces/IImageViewAction;", new Object[]{this, context, attributeSet, new Integer(resid)});
        }
        return new UNWPhenixImageImpl(context, attributeSet, resid);
    }
}
