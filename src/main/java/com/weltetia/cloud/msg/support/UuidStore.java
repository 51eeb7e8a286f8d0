/*
 * Keeps a device UUID in a file named uuid under the external storage directory's android/system
 * folder. It loads the file into cachedUuid once, when the class initialises, and writes it on
 * saveUuid. broadcastUuid sends the UUID from preferences, or else from AppUtils.getDeviceUuid,
 * with a version timestamp to receivers in the app's own package.
 */
package com.weltetia.cloud.msg.support;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public final class UuidStore {
    private static String cachedUuid = null;
    private static String storageDir;

    static {
        File baseDir = Environment.getExternalStorageDirectory();
        storageDir = baseDir.getAbsolutePath() + "/android/system/";
        // Loading is skipped when storage is not mounted, which leaves cachedUuid null for the
        // life of the class, since saveUuid does not update it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            loadUuid();
        }
    }

    public static String getCachedUuid() {
        return cachedUuid;
    }

    public static void broadcastUuid(Context context) {
        String uuid = PrefUtils.getString(context, "jd.cloud.uuid", AppUtils.getDeviceUuid(context));
        // When no version is stored, the current time in epoch milliseconds is used, and it is not
        // written back here.
        long version = PrefUtils.getLong(context, "jd.cloud.uuid.version", new Date().getTime());

        if (uuid != null) {
            Intent uuidIntent = new Intent("com.weltetia.cloud.push.syncsdk");
            uuidIntent.putExtra("uuid", uuid);
            uuidIntent.putExtra("uuidVersion", version);
            uuidIntent.setPackage(context.getPackageName());
            context.sendBroadcast(uuidIntent);
        }
    }

    public static void saveUuid(String uuid) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                // Encodes with the platform default charset and overwrites any existing file; I/O
                // errors are ignored.
                byte[] bytes = uuid.getBytes();
                File dir = new File(storageDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(new File(storageDir + "uuid"));
                fos.write(bytes);
                fos.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }

        }
    }

    private static void loadUuid() {
        try {
            File file = new File(storageDir + "uuid");
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                // 使用一个输入流从buffer里把数据取出来
                byte[] buffer = new byte[1024];
                int length;
                StringBuffer sb = new StringBuffer();
                // Chunks of up to 1024 bytes are appended until end of file, so the whole file
                // content becomes the UUID.
                while ((length = in.read(buffer)) != -1) {
                    sb.append(new String(buffer, 0, length));
                }
                cachedUuid = sb.toString();
                in.close();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }

}
