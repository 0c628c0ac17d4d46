/*
 * Gives each install a stable random id: the first construction creates and stores a UUID, and
 * later ones read it back from the same preferences file.
 */
package com.qualelin.guanjia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in its own preferences file, so it stays the same for
 * this install.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private final String uuid;

    public DeviceUuidFactory(Context context) {
        // Locking on the class keeps two constructors running at the same time from each creating
        // and storing a different id.
        synchronized (DeviceUuidFactory.class) {
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit() writes synchronously, so the id is saved before the constructor
                // returns.
                prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
            }
            uuid = id;
        }
    }

    public String getDeviceUuid() {
        return uuid;
    }
}
