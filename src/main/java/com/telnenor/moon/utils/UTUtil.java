/*
 * Turns user-track URLs from H5 pages into analytics calls. A URL that passes
 * TaoBaoUrlFilter.isHitUserTrack is parsed, and its query parameters pick the target. With
 * type=appmonitor an AppMonitor success or failure alarm is committed; otherwise the numeric eid
 * chooses a TBS or UTAnalytics call, with a1, a2 and a3 as arguments. The result is true only when
 * one of these branches runs, so callers can handle other URLs themselves.
 */
package com.telnenor.moon.utils;

import android.net.Uri;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UTUtil {
    /**
     * @return 返回本函数是否处理了这个 UT 事件
     */
    public static boolean handleUTEventFromUrl(String url) {
        boolean eventIsHandled = false;

        // A URL the filter rejects returns false without being parsed.
        if (TaoBaoUrlFilter.isHitUserTrack(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String eid = uri.getQueryParameter("eid");
                String a1 = uri.getQueryParameter("a1");
                String a2 = uri.getQueryParameter("a2");
                String a3 = uri.getQueryParameter("a3");
                String type = uri.getQueryParameter("type");
                // In appmonitor mode eid is ignored, and the request counts as handled even if a1
                // or interface is missing.
                if ("appmonitor".equals(type)) {
                    eventIsHandled = true;
                    String status = uri.getQueryParameter("status");
                    // Any status other than exactly "success", including a missing one, is
                    // committed as a failure.
                    if ("success".equals(status)) {
                        AppMonitor.Alarm.commitSuccess(a1, uri.getQueryParameter("interface"));
                    } else {
                        try {
                            // errorMsg goes through URLDecoder with UTF-8 before the commit, while
                            // a missing errorMsg stays null; errorCode is passed as read.
                            AppMonitor.Alarm.commitFail(a1, uri.getQueryParameter("interface"),
                                    uri.getQueryParameter("errorCode"),
                                    uri.getQueryParameter("errorMsg") == null ? null
                                            : URLDecoder.decode(uri.getQueryParameter("errorMsg"),"utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Integer eventId = null;
                    try {
                        // A missing or non-numeric eid leaves eventId null, so the event is only
                        // logged and the method returns false.
                        eventId = Integer.valueOf(eid);
                    } catch (Exception e) {
                        // 拒绝不标准 eid 的事件请求
                        AliLog.LogE("UTUtil error, eid not number:" + eid);
                    }
                    AliLog.LogD("UT Event from H5. eventId:" + eventId + ", a1:" + a1 + ", a2:" + a2 + ", a3:" + a3);

                    if (eventId != null) {
                        eventIsHandled = true;
                        // The null check above keeps this switch from unboxing null.
                        switch (eventId) {
                            case 2101:
                                TBS.Adv.ctrlClicked(CT.Button, a1, a2, a3);
                                break;
                            case 2102:
                                // For 2102, a2 carries the list position: a2="3" gives position 3,
                                // and a missing or non-numeric a2 gives 0.
                                int itemPosition = 0;
                                try {
                                    itemPosition = Integer.valueOf(a2);
                                } catch (Exception e) {
                                    // a2 解析不出来就按 0 传，并且打印 log 以提醒
                                    AliLog.LogE("UTUtil error, a2 not number:" + a2);
                                }
                                TBS.Adv.itemSelected(CT.ListItem, a1, itemPosition, a3);
                                break;
                            case 2001:
                                // 2001 stores all four parameters, including eid, as properties of
                                // page a1 and then reports that page as disappearing.
                                Map<String, String> pageProperties = new HashMap<String, String>();
                                pageProperties.put("eid", eid);
                                pageProperties.put("a1", a1);
                                pageProperties.put("a2", a2);
                                pageProperties.put("a3", a3);
                                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(a1, pageProperties);
                                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(a1);
                                break;
                            case 4005:
                                TBS.Network.searchKeyword(a1, a2);
                                break;
                            // Any other numeric eid, for example 19999, is committed as a custom
                            // event with that ID and a1 to a3 as its arguments.
                            default:
                                TBS.Ext.commitEvent(eventId, a1, a2, a3);
                        }
                    }
                }
            }
        }
        return eventIsHandled;
    }
}
