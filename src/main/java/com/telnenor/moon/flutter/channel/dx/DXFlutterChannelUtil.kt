/*
 * Routes event batches arriving from Flutter to native handlers chosen by each event's type.
 * dxEventCall takes the first element of args as the event array and walks it in order. pageRouter
 * events first pass through pageRouterIntercept, which may consume share links. The remaining
 * events are serialized back to JSON and given to the handler registered in eventHashMap.
 */
package com.telnenor.moon.flutter.channel.dx

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.telnenor.moon.network.login.TaoBaoUrlFilter
import com.telnenor.union.app.pagerouter.MoonPageRouterEvent
import com.telnenor.union.app.taocodeconvert.ClipBoardEvent
import com.telnenor.unwdinamicxcontainer.event.BaseEvent
import com.telnenor.unwdinamicxcontainer.event.IDXEvent

class DXFlutterChannelUtil {

    companion object {
        /**
         * Shared, mutable registry keyed by event type; events whose type is not registered are
         * skipped silently.
         */
        @JvmField
        val eventHashMap:MutableMap<String,IDXEvent> = mutableMapOf(
            "userTrack" to BaseEvent(),
            "pageRouter" to BaseEvent(),
            "mtop" to BaseEvent(),
            "clipBoard" to ClipBoardEvent(),
        )

        @JvmStatic
        fun dxEventCall(method:String, params:JSONObject,bizId:String?) {
            when(method) {
                "dxEvent" -> {

                    // Only a non-empty args whose first element is itself an array is processed;
                    // any other shape, or any method other than dxEvent, does nothing.
                    if (!params.getJSONArray("args").isNullOrEmpty() && params.getJSONArray("args").isNotEmpty() && params.getJSONArray("args")[0] is JSONArray) {
                        val events = params.getJSONArray("args")[0] as JSONArray
                        for (i in 0 until events.size) {
                            val eventType = events.getJSONObject(i)?.getString("type")

                            if(eventType == null) continue

                            // 页面路由 做特殊处理
                            if (TextUtils.equals(eventType, "pageRouter")) {
                                    // 第一时间劫持页面路由 防止后续处理

                                if(pageRouterIntercept(events.getJSONObject(i))) continue
                            }

                            val evt = eventHashMap.get(eventType)
                            evt?.executeEvent(events.getJSONObject(i).toJSONString())

                        }
                    }
                }
            }
        }


        /**
         * Returns true only when fields.url is non-empty and matches the share filter, after
         * opening the share page; false lets the event fall through to the regular pageRouter
         * handler.
         */
        private fun pageRouterIntercept(json:JSONObject):Boolean {
            val fields = json.getJSONObject("fields")
            val url = fields?.getString("url")

            // 1. 判断url是否合法
            if (TextUtils.isEmpty(url)) {
                return false
            }
            // 2. 判断是否命中分享
            if (TaoBaoUrlFilter.isHitShare(url)) {
                MoonPageRouterEvent.jumpMoonShare(url)
                return true
            }
            return false
        }
    }
}
