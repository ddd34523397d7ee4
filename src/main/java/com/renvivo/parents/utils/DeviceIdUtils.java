/*
 * Gives the app a device identifier that is kept in private SharedPreferences and, when both
 * storage permissions are granted, also in a file under the public Downloads folder so it can be
 * read back when the preference is empty. getDeviceId checks the preference first. If an id is
 * found but the write_file flag is false, it tries to copy that id into the file. If no id is
 * found, createUUID2 either reads the first line of an existing file or creates the file with a
 * fresh random UUID. getDeviceId then saves the result. The write_file flag is shared by both file
 * paths and is set only when this class has just created and written the file.
 */
package com.renvivo.parents.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

class DeviceIdUtils {
    private static final String TAG = "DeviceIdUtils";
    /**
     * 用于记录设备号
     */
    private static final String SP_NAME = "device_info";
    private static final String SP_KEY_DEVICE_ID = "device_id";
    /**
     * Set to true only after a newly created file has had the id written to it. Nothing here ever
     * resets it to false.
     */
    private static final String SP_KEY_IS_WRITE_FILE = "write_file";

    /**
     * 配置文件地址和名称
     */
    private static final String TEMP_DIR = "system_config";
    /**
     * The full path is Downloads/system_config/renvivo_config_file, and only the first line of the
     * file is used as the id.
     */
    private static final String TEMP_FILE_NAME = "renvivo_config_file";
    private static final String TEMP_FILE_NAME_MIME_TYPE = "application/octet-stream";

    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(SP_KEY_DEVICE_ID, null);
        // TextUtils.isEmpty treats both null and "" as missing, so a blank stored value falls
        // through to generating a new id.
        if (!TextUtils.isEmpty(deviceId)) {
            //判断是否将设备号写入缓存文件
            boolean isWriteFile = sp.getBoolean(SP_KEY_IS_WRITE_FILE, false);
            // writeConfigFile does nothing when the file already exists, so in that case the flag
            // stays false and this copy is attempted again on every call.
            if (!isWriteFile) {
                writeConfigFile(context, deviceId, sp);
            }
            return deviceId;
        }

        String tempDeviceId = createUUID2(context, sp);
        // apply() writes asynchronously, but the id is returned at once. Later calls read it from
        // the preference, so a UUID made without permission becomes stable from then on.
        sp.edit().putString(SP_KEY_DEVICE_ID, tempDeviceId).apply();
        return tempDeviceId;
    }

    private static boolean checkWriteReadFilePermission(Context context) {
        // Both permissions are required. If either one is missing, the callers skip all file
        // access.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 将旧设备号写入缓存文件
     */
    private static void writeConfigFile(Context context, String deviceId, SharedPreferences sp) {
        // The writer is declared outside the try so that the finally block can close it.
        FileWriter fileWriter = null;
        boolean hasFilePermission = checkWriteReadFilePermission(context);
        if (!hasFilePermission) {
            return;
        }
        File folderDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File storageDir = new File(folderDir, TEMP_DIR);
        try {
            // A mkdirs failure is only logged. createNewFile then throws IOException in the
            // missing folder, and the catch below logs it.
            if (!storageDir.exists()) {
                boolean isSuccess = storageDir.mkdirs();
                if (!isSuccess) {
                    Log.e(TAG, "文件夹创建失败: " + storageDir.getPath());
                }
            }
            File file = new File(storageDir, TEMP_FILE_NAME);
            // An existing file is left unchanged even if its content differs from deviceId, and
            // the flag is not set in that case.
            if (!file.exists()) {
                try {
                    boolean isSuccess = file.createNewFile();
                    if (!isSuccess) {
                        Log.e(TAG, "文件创建失败：" + file.getPath());
                        return;
                    }
                    fileWriter = new FileWriter(file, false);
                    fileWriter.write(deviceId);
                    // The flag is set before the writer is closed. The text reaches the file when
                    // close() flushes it in the finally block.
                    sp.edit().putBoolean(SP_KEY_IS_WRITE_FILE, true).apply();
                } catch (IOException e) {
                    Log.e(TAG, "文件创建失败：" + file.getPath());
                    e.printStackTrace();
                }
            }
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Without permission this returns a new random UUID each time. With permission, a non-empty first
     * line of an existing file replaces the new UUID. Otherwise the new UUID is written to a new file.
     */
    private static String createUUID2(Context context, SharedPreferences sp) {
        boolean hasFilePermission = checkWriteReadFilePermission(context);
        if (!hasFilePermission) {
            // Without permission, each call returns a different UUID. Only getDeviceId's save
            // makes the value persist.
            return UUID.randomUUID().toString();//直接返回device_id
        }

        // The UUID is generated up front so that every failure path below still has a value to
        // return.
        String device_id = UUID.randomUUID().toString();

        File folderDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File storageDir = new File(folderDir, TEMP_DIR);

        if (!storageDir.exists()) {
            boolean isSuccess = storageDir.mkdirs();
            if (!isSuccess) {
                Log.e(TAG, "文件夹创建失败: " + storageDir.getPath());
            }
        }

        File file = new File(storageDir, TEMP_FILE_NAME);
        if (!file.exists()) {
            FileWriter fileWriter = null;
            try {
                boolean isSuccess = file.createNewFile();
                if (!isSuccess) {
                    Log.e(TAG, "文件创建失败：" + file.getPath());
                    // When the file cannot be created, the new UUID is returned without being
                    // saved to any file.
                    return device_id;
                }
                fileWriter = new FileWriter(file, false);
                fileWriter.write(device_id);
                sp.edit().putBoolean(SP_KEY_IS_WRITE_FILE, true).apply();
            } catch (IOException e) {
                Log.e(TAG, "文件创建失败：" + file.getPath());
                e.printStackTrace();
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                // Only the first line counts. For a file holding "abc" then "xyz", the id is
                // "abc". If the file is empty, readLine returns null, isEmpty rejects it, and the
                // random UUID is kept.
                String line = bufferedReader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    device_id = line;
                }
                // The readers are also closed in finally. A second close() on these readers has no
                // effect.
                bufferedReader.close();
                fileReader.close();
            } catch (IOException ioBufferedReader) {
                // After a read error, the generated UUID is returned and the existing file is not
                // rewritten.
                ioBufferedReader.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return device_id;
    }
}
