/*
 * Builds the dispatch service request URL and holds the hosts it picks from: a fixed IP list, a
 * server IP list with an expiry time, and a fallback domain. The setters change the domain and IP
 * list under the write lock. getUrl reads them under the read lock, so each URL comes from one
 * consistent view. setServerDomain, and clearServerIp once the list is empty, zero the expiry so
 * isNeedUpdateServerIp reports that new IPs are needed.
 */
package anet.channel.strategy.dispatch;

import anet.channel.util.ALog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Dispatch 具体的服务
 */
class DispatchServer {

    private List<String> fixedServerIpList = new ArrayList<String>();
    private List<String> serverIpList = new ArrayList<String>();
    /**
     * Absolute expiry in epoch milliseconds, compared with the wall clock; 0 means already
     * expired.
     */
    private volatile long serverIpTTL = 0;
    private volatile String serverDomain = "dispatch.example";
    private String serverPath = "/amdc/mobileDispatch";
    private String scheme = "http://";
    private int serverPort = 80;
    private Random rand = new Random();
    /**
     * Fixed offset of 0 to 99, drawn once, added to retryTime so each retry moves to the next
     * host. For example, randNum 37 with 3 IPs gives index 1 on retry 0 and index 2 on retry 1.
     */
    private int randNum = rand.nextInt(100);
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    private ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    private DispatchServer() {

    }

    /**
     * 获取一个实例
     */
    public static DispatchServer getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static DispatchServer instance = new DispatchServer();
    }

    /**
     * 判断是否需要更新ServerIP
     */
    public boolean isNeedUpdateServerIp() {
        // setServerIp must therefore be given an absolute timestamp, not a duration.
        return System.currentTimeMillis() > serverIpTTL;
    }

    /**
     * 获取ServerDomain
     */
    public String getServerDomain() {
        return serverDomain;
    }

    /**
     * 动态修改ServerDomain
     */
    public void setServerDomain(String serverDomain) {
        writeLock.lock();
        try {
            this.serverDomain = serverDomain;
            // IPs from the old domain no longer apply, so they are dropped and the expiry zeroed
            // to force a refresh.
            serverIpList.clear();
            serverIpTTL = 0;
            ALog.i("set server domain", null, "domain", serverDomain);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 设置ServerIP
     */
    public void setServerIp(List<String> serverIpList, long ttl) {
        writeLock.lock();
        try {
            // The caller's list is kept by reference, so clearServerIp later removes entries from
            // that same list.
            this.serverIpList = serverIpList;
            serverIpTTL = ttl;
            ALog.i("set server domain", null, "serverIpList", serverIpList, "ttl", ttl);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 清除ServerIP
     */
    public void clearServerIp(String ip) {
        writeLock.lock();
        try {
            serverIpList.remove(ip);
            // After the last IP is removed, getUrl falls back to the domain, and the zeroed expiry
            // makes isNeedUpdateServerIp true.
            if (serverIpList.isEmpty()) {
                serverIpTTL = 0;
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * 获取服务url
     */
    public String getUrl(boolean isConnectByFixedServerIp, int retryTime, Map<String, String> param) {
        // Several getUrl calls can hold the read lock together, while the setters wait for it.
        readLock.lock();
        StringBuilder url = new StringBuilder(128);
        try {
            url.append(scheme);
            if (isConnectByFixedServerIp) {
                if (!fixedServerIpList.isEmpty()) {
                    url.append(fixedServerIpList.get((randNum + retryTime) % fixedServerIpList.size()));//直接访问固定ServerIP
                }
            } else {
                if (serverIpList.isEmpty()) {
                    url.append(serverDomain);//访问ServerDomain
                } else {
                    int index = (randNum + retryTime) % serverIpList.size();
                    url.append(serverIpList.get(index));//访问ServerIP
                }
            }
            url.append(":");
            url.append(serverPort);
            url.append(serverPath);
            if (param != null) {
                try {
                    StringBuilder query = new StringBuilder();
                    query.append("?");
                    Iterator<Map.Entry<String, String>> it = param.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        String key = entry.getKey();
                        // Only these four keys go into the query, and each is removed from param,
                        // so afterwards the caller's map holds only the other entries. URLEncoder
                        // writes spaces in values as '+', which becomes %20; a literal '+' is
                        // already %2B.
                        if (key.equals("domain") || key.equals("sign") || key.equals("t") || key.equals("appkey")) {
                            query.append(URLEncoder.encode(entry.getKey(), "utf-8"))
                                    .append("=")
                                    .append(URLEncoder.encode(entry.getValue(), "utf-8").replace("+", "%20"))
                                    .append("&");
                            it.remove();
                        }
                    }
                    // Removes the trailing '&'. If no key matched, it removes the lone '?'
                    // instead, leaving no query.
                    query.deleteCharAt(query.length() - 1);
                    url.append(query.toString());//生成get方法的请求串
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            readLock.unlock();
        }
        ALog.d("generate request url", null, "url", url);
        return url.toString();
    }
}
