/*
 * Keeps one shared Logger. getInstance creates it on the first call, under a lock on the class,
 * and returns that same object afterwards, so a tag passed on any later call is ignored. Each
 * level writes to Android's Log only while QBRTCConfig.debugEnabled is set and the sub-tag is not
 * suppressed.
 */
package com.quickblox.videochat.webrtc.util;

import android.util.Log;

import com.quickblox.videochat.webrtc.QBRTCConfig;

import java.util.HashSet;
import java.util.Set;

public class Logger {
    public static Logger instance;
    // Sub-tags whose output is suppressed.
    public static Set<String> suppressedSubTags = new HashSet<>();
    public final String tag;

    public static Logger getInstance(String tag) {
        synchronized (Logger.class) {
            if (instance == null) {
                instance = new Logger(tag);
            }
        }
        return instance;
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String subTag, String message) {
        if (QBRTCConfig.debugEnabled && !suppressedSubTags.contains(subTag)) {
            // Example: tag "RTC" with sub-tag "Client" logs under "RTC.Client".
            Log.d(tag + "." + subTag, message);
        }
    }

    public void error(String subTag, String message) {
        if (QBRTCConfig.debugEnabled && !suppressedSubTags.contains(subTag)) {
            Log.e(tag + "." + subTag, message);
        }
    }

    public void warn(String subTag, String message) {
        if (QBRTCConfig.debugEnabled && !suppressedSubTags.contains(subTag)) {
            Log.w(tag + "." + subTag, message);
        }
    }
}
