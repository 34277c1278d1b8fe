/* Stand-in for the old user-tracking SDK: each call becomes a hit on the default tracker of the
   user-tracking stand-in (com.ut.mini), which keeps it in memory; nothing is uploaded. */
package com.taobao.statistic;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public class TBS {
    private static String userNick;
    private static String userId;

    public static synchronized void updateUserAccount(String nick, String id) {
        userNick = nick;
        userId = id;
    }

    public static synchronized void uninit() {
        userNick = null;
        userId = null;
    }

    static void hit(String event, String type, String name, String... args) {
        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
        Map<String, String> fields = new HashMap<>();
        fields.put("event", event);
        String page = tracker.getCurrentPageName();
        if (page != null) {
            fields.put("page", page);
        }
        if (type != null) {
            fields.put("type", type);
        }
        fields.put("arg1", name);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                fields.put("arg" + (i + 2), args[i]);
            }
        }
        synchronized (TBS.class) {
            if (userId != null) {
                fields.put("userId", userId);
                fields.put("userNick", userNick);
            }
        }
        tracker.send(fields);
    }

    public static class Page {
        public static void ctrlClicked(CT type, String name) {
            hit("ctrlClicked", type.name(), name);
        }

        public static void buttonClicked(String name) {
            hit("ctrlClicked", CT.Button.name(), name);
        }

        public static void itemSelected(CT type, String name, int position) {
            hit("itemSelected", type.name(), name, String.valueOf(position));
        }
    }

    public static class Adv {
        public static void ctrlClicked(CT type, String name, String... args) {
            hit("ctrlClicked", type.name(), name, args);
        }

        public static void itemSelected(CT type, String name, int position, String... args) {
            String[] all = new String[(args == null ? 0 : args.length) + 1];
            all[0] = String.valueOf(position);
            if (args != null) {
                System.arraycopy(args, 0, all, 1, args.length);
            }
            hit("itemSelected", type.name(), name, all);
        }
    }

    public static class Ext {
        public static void commitEvent(int eventId, String... args) {
            String[] rest = new String[0];
            String first = null;
            if (args != null && args.length > 0) {
                first = args[0];
                rest = new String[args.length - 1];
                System.arraycopy(args, 1, rest, 0, rest.length);
            }
            hit("event" + eventId, null, first, rest);
        }
    }

    public static class Network {
        public static void searchKeyword(String keyword, String args) {
            hit("searchKeyword", null, keyword, args);
        }
    }
}
