/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), whose only served version has no
 * activateFetched(). Holds just the members the app calls. The values come from the settings file
 * stubs/remote-config.properties, or from the file named by the system property "bridatec.remote.config".
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    /** System property naming another settings file (read at each fetch). */
    public static final String CONFIG_FILE_PROPERTY = "bridatec.remote.config";
    private static final String DEFAULT_CONFIG_FILE = "stubs/remote-config.properties";

    private static FirebaseRemoteConfig instance;

    /** Values read by the last fetch, waiting for activateFetched(). */
    private Properties fetched;
    /** Values the getters answer with. */
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the settings file. The task completes with success, or fails when the file can't be read.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty(CONFIG_FILE_PROPERTY, DEFAULT_CONFIG_FILE))) {
            properties.load(in);
            synchronized (this) {
                fetched = properties;
            }
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Makes the last fetched values the active ones.
     *
     * @return true if there were fetched values to activate
     */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** @return the value, or "" when the key is not set */
    public synchronized String getString(String key) {
        return active.getProperty(key, "").trim();
    }

    /** @return the value, or 0 when the key is not set or not a number */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** @return true for "true" or "1", false otherwise */
    public boolean getBoolean(String key) {
        String value = getString(key);
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    /** @return the value, or 0 when the key is not set or not a number */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0D;
        }
    }
}
