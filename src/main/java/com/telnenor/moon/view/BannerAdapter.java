/*
 * Supplies pages to a ViewPager by asking a subclass for each page's View through getView.
 * instantiateItem adds that View to the container and returns it, destroyItem removes it, and the
 * View itself serves as the page key. Each method first reads the static $ipChange; when one is
 * set, the call is forwarded to it by method signature and its result replaces the body.
 */
package com.telnenor.moon.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BannerAdapter extends PagerAdapter {
    /**
     * Shared by every instance and copied into a local once per call, so the null check and the
     * dispatch use the same object.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Called with the page position on each instantiateItem; the returned View is added straight
     * to the container, so it must not already have a parent.
     */
    public abstract View getView(LayoutInflater layoutInflater, int i);

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object obj) {
        IpChange ipChange = $ipChange;
        // Identity match works because instantiateItem returns the very View it added as the page
        // key.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? view == obj : ((Boolean) ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, obj})).booleanValue();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ipChange.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, viewGroup, new Integer(i)});
        }
        View view = getView(LayoutInflater.from(viewGroup.getContext()), i);
        viewGroup.addView(view);
        return view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The cast relies on obj being the View that instantiateItem returned for this page.
            viewGroup.removeView((View) obj);
        } else {
            ipChange.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, viewGroup, new Integer(i), obj});
        }
    }

    /**
     * The base mapping is identity, e.g. position 3 gives indicator 3; subclasses may override it.
     */
    public int getPositionForIndicator(int i) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? i : ((Number) ipChange.ipc$dispatch("getPositionForIndicator.(I)I", new Object[]{this, new Integer(i)})).intValue();
    }

    /**
     * No method names are handled, so every call throws InstantReloadException naming the method
     * and its hash code.
     */
    public static Object ipc$super(BannerAdapter bannerAdapter, String methodName, Object... args) {
        try {
            String valueOf = String.valueOf(methodName.hashCode());
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, valueOf, "com/telnenor/moon/view/BannerAdapter"));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
