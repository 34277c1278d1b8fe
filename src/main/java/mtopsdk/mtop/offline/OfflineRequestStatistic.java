/*
 * Counts offline-operation events in one process-wide instance, keeps the counts in
 * SharedPreferences across restarts and reports them through UTAdapterUtil once per day of the
 * year. Each of the four on* methods bumps one counter under the instance lock and then calls
 * trackEvent. trackEvent acts only when totalOpCount plus offlineOpCount is a multiple of 10: if
 * the stored day differs from today it commits and resets, and otherwise it just saves. The lazily
 * loaded holder class restores the counts on the first getInstance call and at once commits counts
 * from an earlier day.
 */
package mtopsdk.mtop.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;

/**
 * Offline request Statistic.
 */
public class OfflineRequestStatistic {

    public final static String TAG                      = "mtopsdk.OfflineRequestStatistic";
    //UT
    public final static String PAGE_NAME                = "Page_OfflineOp";
    //eventId
    public final static int    EVENT_ID                 = 65151;
    public final static String TOTAL_OP_COUNT           = "totalOpCount";
    public final static String OFFLINE_OP_COUNT         = "offlineOpCount";
    public final static String SEND_FAIL_COUNT          = "sendFailCount";
    public final static String OP_ENQUEUE_FAIL_COUNT    = "opEnqueueFailCount";
    public final static String STATISTIC_DATE           = "statisticDate";
    //persist SP
    public final static String OFFLINE_REQUEST_STATISTIC = "offlineRequest_statistic";


    /**
     * All four counters and statisticDate are saved and restored together, and resetStatisticCount
     * zeroes the counters.
     */
    private int                 totalOpCount         =   0;
    private int                 offlineOpCount       =   0;
    private int                 sendFailCount        =   0;
    private int                 opEnqueueFailCount   =   0;
    /**
     * Day of the year (1 to 366) that the current counts belong to.
     */
    private int                 statisticDate        =   0;


    private OfflineRequestStatistic(){

    }


    public static OfflineRequestStatistic getInstance(){

        // The first call loads holder, whose static block then runs once; class initialization in
        // the JVM is thread-safe.
        return holder.instance;
    }


    public void onTotalOpCount(){

        synchronized (this){
            ++totalOpCount;

            Log.d(TAG, "onTotalOpCount:" + totalOpCount);

            trackEvent();
        }
    }



    public void onOfflineOpCount(){

        synchronized (this){
            ++offlineOpCount;
            Log.d(TAG, "onOfflineOpCount:" + offlineOpCount);

            trackEvent();
        }
    }


    public void onSendFailCount(){

        synchronized (this){
            ++sendFailCount;
            Log.d(TAG, "onSendFailCount:" + sendFailCount);
            trackEvent();
        }
    }



    public void onOpEnqueueFailCount(){

        synchronized (this){
            ++opEnqueueFailCount;
            Log.d(TAG, "onOpEnqueueFailCount:" + opEnqueueFailCount);
            trackEvent();
        }
    }


    private void trackEvent(){

        // Only these two counters make up the sum, so send and enqueue failures never change it.
        // Those calls trigger a save only when the sum already is a multiple of 10, including 0
        // right after a reset. For example, total 6 and offline 4 give 10 and act, while 6 and 3
        // do nothing.
        int totalCount = totalOpCount + offlineOpCount;
        if(totalCount % 10 == 0){
            if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                Log.d(TAG,OfflineRequestStatistic.this.toString());
            }

            // A new day of the year commits and resets the counters. Either way they are saved so
            // they survive a restart.
            if(checkNeedUTCommit()){

                performUTCommit();
            }else{
                persistToSharedPreferences();

            }
        }
    }

    private void persistToSharedPreferences(){

        try {
            TBSdkLog.d(TAG,"persistToSharedPreferences");
            SharedPreferences sp = SDKConfig.getInstance().getGlobalContext().getSharedPreferences(OFFLINE_REQUEST_STATISTIC, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(TOTAL_OP_COUNT,totalOpCount);
            editor.putInt(OFFLINE_OP_COUNT,offlineOpCount);
            editor.putInt(SEND_FAIL_COUNT,sendFailCount);
            editor.putInt(OP_ENQUEUE_FAIL_COUNT, opEnqueueFailCount);
            editor.putInt(STATISTIC_DATE,statisticDate);
            // apply writes asynchronously and is available from API 9; older versions fall back to
            // the blocking commit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        } catch (Exception e) {
            // Failures are only logged, and the counters stay in memory.
            TBSdkLog.e(TAG, "persist to sharedPreferences failed.", e);
        }
    }

    private void recoverFromSharedPreferences() {

        try {
            SharedPreferences sp = SDKConfig.getInstance().getGlobalContext()
                    .getSharedPreferences(OFFLINE_REQUEST_STATISTIC, Context.MODE_PRIVATE);

            totalOpCount = sp.getInt(TOTAL_OP_COUNT,0);
            offlineOpCount = sp.getInt(OFFLINE_OP_COUNT,0);
            sendFailCount = sp.getInt(SEND_FAIL_COUNT,0);
            opEnqueueFailCount = sp.getInt(OP_ENQUEUE_FAIL_COUNT,0);

            // Defaults to today when no date is stored, so a first run with empty preferences does
            // not commit at once.
            statisticDate = sp.getInt(STATISTIC_DATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        } catch (Exception e) {
            // If a read fails partway, fields read before the failure keep their restored values.
            TBSdkLog.e(TAG, "recover from sharedPreferences failed.", e);
        }
    }


    private boolean checkNeedUTCommit(){

        // Compares the day of the year only; for example, a stored 120 and today 121 give true.
        return statisticDate != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }


    private void performUTCommit(){

        TBSdkLog.d(TAG,"performUTCommit");

        Map<String, String> dimensionValues = new HashMap<String, String>();
        dimensionValues.put(TOTAL_OP_COUNT,String.valueOf(totalOpCount));
        dimensionValues.put(SEND_FAIL_COUNT,String.valueOf(sendFailCount));
        dimensionValues.put(OP_ENQUEUE_FAIL_COUNT,String.valueOf(opEnqueueFailCount));

        // offlineOpCount is passed as the value argument, and the other three counters go in the
        // dimension map.
        UTAdapterUtil.commit(PAGE_NAME, EVENT_ID, "offlineOp", String.valueOf(offlineOpCount), null, dimensionValues);
        // Resetting before the save stores zeros and today's date, so the next trackEvent does not
        // commit the same counts again.
        resetStatisticCount();
        persistToSharedPreferences();
    }


    private void resetStatisticCount(){

        totalOpCount =   0;
        offlineOpCount = 0;
        sendFailCount  = 0;
        opEnqueueFailCount   = 0;
        // Stamps the counters with today, so checkNeedUTCommit stays false until the day changes.
        statisticDate  = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

    }



    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder(128);
        sb.append("[OfflineRequestStatistic]: ").append(TOTAL_OP_COUNT).append(":")
                .append(totalOpCount).append(" ").append(OFFLINE_OP_COUNT)
                .append(":").append(offlineOpCount).append(" ")
                .append(SEND_FAIL_COUNT).append(":").append(sendFailCount).append(" ")
                .append(OP_ENQUEUE_FAIL_COUNT).append(":").append(opEnqueueFailCount).append(" ")
                .append(STATISTIC_DATE).append(":").append(statisticDate);
        return sb.toString();
    }



    private static class holder{

        /**
         * Created before the static block runs, so instance is non-null even if restoring fails.
         */
        public static OfflineRequestStatistic instance = new OfflineRequestStatistic();

        static {

            try{
                instance.recoverFromSharedPreferences();

                if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
                    Log.d(TAG,instance.toString());
                }

                // Counts from an earlier day are reported at startup instead of waiting for a
                // trackEvent that meets the multiple-of-10 check.
                if(instance.checkNeedUTCommit()){
                    instance.performUTCommit();
                }
            }catch(Throwable e){
                TBSdkLog.e(TAG, "static initialize failed.", e);
            }
        }
    }
}
