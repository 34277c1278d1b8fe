/*
 * Keeps a bounded queue of undelivered receipts, shared by all callers under the class lock:
 * addReceipt appends to the tail and takeReceipts drains the whole queue at once. The queue holds
 * at most MAX_PENDING entries and drops the oldest when full; init only records a context and key.
 */
package com.taobao.wswitch.util;

import android.content.Context;

import com.taobao.wswitch.model.ReceiptInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds receipts that could not be delivered, so they go out with the next receipt.
 */
public class ReceiptUtil {
    private static final int MAX_PENDING = 50;
    private static final LinkedList<ReceiptInfo> PENDING = new LinkedList<ReceiptInfo>();
    private static Context context;
    private static String appKey;

    public static synchronized void init(Context ctx, String key) {
        context = ctx;
        appKey = key;
    }

    public static synchronized void addReceipt(ReceiptInfo info) {
        if (info == null) {
            return;
        }
        // When full, the head is dropped first: with 50 held, adding a 51st removes the oldest and
        // size stays 50.
        if (PENDING.size() >= MAX_PENDING) {
            PENDING.removeFirst();
        }
        PENDING.addLast(info);
    }

    /** Takes all held receipts out. */
    public static synchronized List<ReceiptInfo> takeReceipts() {
        // Copies the queue before clearing it, so the returned list is independent of later adds.
        List<ReceiptInfo> list = new ArrayList<ReceiptInfo>(PENDING);
        PENDING.clear();
        return list;
    }
}
