/*
 * Reads device identifiers and hardware facts from Android system services, Build constants, the
 * data partition and /proc/cpuinfo. buildDeviceInfoJson gathers them into the JSON sent by the CPA
 * push, while getUuid joins the IMEI and MAC into one string. When the IMEI or MAC is missing, a
 * run of zeros takes its place, so these getters return a string instead of null. State lives in
 * static fields taken from the application context when the class is first loaded.
 */
package com.weltetia.app.appstore.phone.support;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.weltetia.app.appstore.phone.LeApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public final class DeviceInfo {
    /**
     * Captured once at class load, so LeApplication must already have its context before any
     * DeviceInfo member is touched.
     */
    private static Context context = LeApplication.getAppContext();
    private static TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    public DeviceInfo() {
    }

    /**
     * 获取IMEI(International Mobile Equipment Identity)码，就是我们平时手机上输入"*#06#"后得到的15位设备序列号.
     * 
     * @return 当IMEI为null时，会返回15个零组成的字符串
     */
    public static String getImei() {
        String imei = telephonyManager.getDeviceId();
        return imei == null ? "000000000000000" : imei;
    }

    public static String buildDeviceInfoJson(String pid, String subpid) {
        JSONObject jsonObject = new JSONObject();

        // The subscriber ID, not getImei, is what goes under the "imei" key.
        String imei = telephonyManager.getSubscriberId();

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // This is the total size of the data partition, not the free space: for example, 4096-byte
        // blocks times 2,000,000 blocks gives 8192000000.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        String memSize = String.valueOf(blockSize * totalBlocks);

        String[] cpuInfo = getCpuInfo();
        String wifiMac = getMacAddress();
        try {
            jsonObject.put("imei", imei);
            jsonObject.put("memSize", memSize);
            jsonObject.put("unionId", pid);
            jsonObject.put("subunionId", subpid);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("phoneModel", Build.MODEL);
            jsonObject.put("wifiMac", wifiMac);
            // Only the CPU model string is sent; the second value in cpuInfo[1] is not used here.
            jsonObject.put("cupId", cpuInfo[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 系统SDK版本号
     * 
     * @return SDK版本号
     */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * 设备型号
     * 
     * @return 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取唯一标识码
     * 
     * @return UUID唯一标识
     */
    public static String getUuid() {
        // With neither value available, this yields "000000000000000-000000000000".
        String uuid = DeviceInfo.getImei() + "-" + DeviceInfo.getMacAddress();
        return uuid;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 取得MAC地址
     * 
     * @return 返回MAC
     */
    private static String getMacAddress() {
        WifiManager wifiMgr = (WifiManager) LeApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();

        // For example, "01:23:45:67:89:ab" becomes "0123456789ab".
        if (mac != null) {
            // 过滤所有的分隔符
            mac = mac.trim().replaceAll("-|\\.|:", "");
        } else {
            // 如果MAC地址获取不到，将其设值为 000000000000 这个特定字符串
            mac = "000000000000";
        }

        return mac;
    }

    private static String[] getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = { "", "" }; // 0-cpu型号 //1-cpu频率
        String[] words;
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader reader = new BufferedReader(fr, 8192);
            // The model is every whitespace-separated word from the third one on in the first
            // line, each followed by a space; a line "Processor : ARMv7 rev 1" gives "ARMv7 rev 1
            // ".
            line = reader.readLine();
            words = line.split("\\s+");
            for (int i = 2; i < words.length; i++) {
                cpuInfo[0] = cpuInfo[0] + words[i] + " ";
            }
            line = reader.readLine();
            words = line.split("\\s+");
            // The second value is the third word of the second line.
            cpuInfo[1] += words[2];
            reader.close();
        } catch (IOException e) {
        }
        // On an IOException the slots keep whatever was filled so far, at worst two empty strings.
        return cpuInfo;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceInfo [imei()=").append(getImei())
                .append(", imsi()=").append(telephonyManager.getSubscriberId())
                .append(", romVersion()=").append(getSdkVersion())
                .append(", product()=").append(Build.PRODUCT)
                .append(", model()=").append(getModel())
                .append(", phoneNumber()=").append(telephonyManager.getLine1Number())
                .append(", numeric()=").append(telephonyManager.getSimOperator()).append(", mcc()=");
        String operator = telephonyManager.getSimOperator();
        String mcc = null;
        // MCC is the first three characters of the SIM operator code and MNC is the rest, so
        // "12345" gives "123" and "45"; shorter codes print null.
        if (operator != null && operator.length() >= 3) {
            mcc = operator.substring(0, 3);
        }
        sb.append(mcc).append(", mnc()=");
        String mnc = null;
        String simOperator = telephonyManager.getSimOperator();
        if (simOperator != null && simOperator.length() > 3) {
            mnc = simOperator.substring(3, simOperator.length());
        }
        sb.append(mnc)
                .append(", mac()=").append(getMacAddress())
                .append(", uuid()=").append(getUuid())
                .append("]");

        return sb.toString();
    }

}
