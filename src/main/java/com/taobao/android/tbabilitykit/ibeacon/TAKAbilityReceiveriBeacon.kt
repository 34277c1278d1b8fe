/*
 * Scans for Bluetooth LE advertisements for a given number of seconds, then reports the beacons it
 * found, sorted, through the ability callback. onExecuteWithData reads countDown, starts
 * collectBLE and returns an empty finished result at once, so the real answer arrives later
 * through the callback. The scan callback parses each advertisement with parseScanData and stores
 * the matches in collectedBeaconMap. A Runnable posted on the main-looper Handler takes a snapshot
 * of that map after the delay, reports it and calls stopBeaconScan. stopBeaconScan clears the map
 * and drops the Handler, adapter and scan-callback references.
 */
package com.taobao.android.tbabilitykit.ibeacon

import android.annotation.TargetApi
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.taobao.android.abilitykit.AKAbilityExecuteResult
import com.taobao.android.abilitykit.AKAbilityFinishedResult
import com.taobao.android.abilitykit.AKBaseAbility
import com.taobao.android.abilitykit.AKBaseAbilityData
import com.taobao.android.abilitykit.AKIAbilityCallback
import com.taobao.android.abilitykit.AKIBuilderAbility
import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext
import java.util.Locale

/**
 * ibeacon
 *
 * */
class TAKAbilityReceiveriBeacon : AKBaseAbility<AKUIAbilityRuntimeContext>() {

    companion object {
        const val RECEIVERIBEACON = "-7403735168927518475L"
    }
    private val jsonArray = JSONArray()
    private var bm: BluetoothManager? = null
    private var mBleAdapter: BluetoothAdapter? = null
    /**
     * Keyed by "uuid-major-minor", so repeat advertisements from one beacon overwrite its earlier
     * entry and keep the latest rssi.
     */
    val collectedBeaconMap: MutableMap<String, Beacon> = HashMap()
    /**
     * Runs for every advertisement received; records that are not beacons parse to null and are
     * ignored.
     */
    @TargetApi(18)
    private var leScanCallback: BluetoothAdapter.LeScanCallback? = BluetoothAdapter.LeScanCallback { device: BluetoothDevice, rssi: Int, scanRecord: ByteArray ->
        parseScanData(scanRecord, rssi)?.let {
            // Example: major 1 and minor 500 give the key "<uuid>-1-500".
            val key = String.format(Locale.CHINA, "%s-%d-%d",
                    it.uuid,
                    it.major,
                    it.minor)
            collectedBeaconMap[key] = it

        }
    }
    private val hex = "0123456789ABCDEF".toByteArray()
    /**
     * Bound to the main looper, so the delayed report runs on the UI thread whatever thread
     * started the scan.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    override fun onExecuteWithData(
        abilityData: AKBaseAbilityData,
        abilityRuntimeContext: AKUIAbilityRuntimeContext,
        akIAbilityCallback: AKIAbilityCallback
    ): AKAbilityExecuteResult<*> {
        jsonArray.clear()
        abilityData.getString("uuid")
        // countDown is the scan length in seconds and is multiplied by 1000 for postDelayed, so 3
        // waits 3000 ms.
        val countDown = abilityData.getInt("countDown")
        collectBLE(abilityRuntimeContext.context, countDown, akIAbilityCallback)
        return AKAbilityFinishedResult<Any>()
    }


    private fun collectBLE(context: Context, countDown: Int, akIAbilityCallback: AKIAbilityCallback) {
        // Below API 21 no scan is started, and the callback gets CALLBACK_FAILURE with an
        // errorInfo message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (bm == null) {
                bm = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            }
            if (mBleAdapter == null) {
                mBleAdapter = bm?.adapter
            }
            // Scanning starts before countDown is checked, so a non-positive value starts the scan
            // and the else branch stops it at once. If the adapter is null the safe call skips the
            // scan, but the timer still reports an empty list.
            mBleAdapter?.startLeScan(leScanCallback)
            if (countDown>0) {
                mHandler?.postDelayed(
                        object : Runnable {
                            override fun run() {
                                // Copy the values first so the reported list stays intact after
                                // stopBeaconScan clears the map.
                                val list = ArrayList(collectedBeaconMap.values)
                                if (list.isNotEmpty()){
                                    list.sortWith(BeaconComparator)
                                }
                                akIAbilityCallback.callback(CALLBACK_SUCCESS,
                                        AKAbilityFinishedResult<AKAbilityExecuteResult<JSONObject>>(JSONObject().apply {
                                            put("content", list)
                                        }))
                                stopBeaconScan()
                            }
                        }
                        ,(countDown * 1000).toLong()
                )
            }else{
                akIAbilityCallback.callback(CALLBACK_FAILURE,
                        AKAbilityFinishedResult<AKAbilityExecuteResult<JSONObject>>(JSONObject().apply {
                            put("errorInfo", "countDown <=0  ")
                        }))
                stopBeaconScan()
            }
        }else{
            akIAbilityCallback.callback(CALLBACK_FAILURE,
                    AKAbilityFinishedResult<AKAbilityExecuteResult<JSONObject>>(JSONObject().apply {
                        put("errorInfo", "Build.VERSION.SDK_INT < 21")
                    }))
        }

    }



    @TargetApi(18)
    fun stopBeaconScan() {
        // Below API 18 nothing is stopped or cleared.
        if (Build.VERSION.SDK_INT < 18) {
            return
        }
        collectedBeaconMap.clear()
        if (mHandler != null) {
            mHandler = null
        }
        if (leScanCallback != null) {
            mBleAdapter?.stopLeScan(leScanCallback)
            mBleAdapter = null
            leScanCallback = null
        }
    }

    fun parseScanData(scanData: ByteArray, rssi: Int ): Beacon? {
        try {
            // Bytes 5 to 8 must match four fixed values. After that, fixed offsets give the UUID
            // at 9 to 24, major at 25 to 26, minor at 27 to 28 and txPower at 29. A record too
            // short for these reads throws, is caught below, and yields null.
            if (scanData[5] == 0x4c.toByte() && scanData[6] == 0x00.toByte() && scanData[7] == 0x02.toByte() && scanData[8] == 0x15.toByte()) {
                val uuidBuf = ByteArray(16)
                System.arraycopy(scanData, 9, uuidBuf, 0, 16)
                val uuid = BytesToHexString(uuidBuf)
                // Splits the 32 hex digits into 8-4-4-4-12 groups.
                val uuidWithSep = "${uuid.substring(0,8)}-" +
                        "${uuid.substring(8,12)}-" +
                        "${uuid.substring(12,16)}-" +
                        "${uuid.substring(16,20)}-" +
                        uuid.substring(20,32)
                val major: Int = buildUint16(scanData[25], scanData[26])
                val minor: Int = buildUint16(scanData[27], scanData[28])
                val txPower = scanData[29]
                return Beacon(uuidWithSep, major, minor, txPower, rssi)
            }
        }catch (t:Throwable){
        }
        return null
    }
    /**
     * Each byte becomes two uppercase hex digits, and masking with 0xF removes sign extension.
     * Example: byte 0xAB is -85 as an Int; (-85 shr 4) and 0xF is 10 ('A'), and -85 and 0xF is 11
     * ('B').
     */
    private fun BytesToHexString(bytes: ByteArray): String {
        val chars = ByteArray(bytes.size * 2)
        for (i in bytes.indices) {
            val v = bytes[i].toInt()
            chars[i * 2] = hex[v shr 4 and 0xF]
            chars[i * 2 + 1] = hex[v and 0xF]
        }
        return String(chars)
    }

    /**
     * Infix shl and and bind looser than +, so the sum is masked to 16 bits as a whole. Examples:
     * hi 0x01 and lo 0xF4 give 256 + 244 = 500; hi 0xFF and lo 0x00 give -256 and 0xffff = 65280.
     */
    private fun buildUint16(hi: Byte, lo: Byte): Int {
        return (hi.toInt() shl 8) + (lo.toInt() and 0xff) and 0xffff
    }

    class Builder : AKIBuilderAbility<Any> {
        override fun build(data: Any?): TAKAbilityReceiveriBeacon {
            return TAKAbilityReceiveriBeacon()
        }
    }
}
