/*
 * Wraps android.util.Log with a tag built from a fixed prefix and the caller's class name, and
 * filters each call against one static level. papertrail() always writes a debug line to logcat.
 * When ContainerActivity.hasPolestarDebug() returns true, it also appends the message to a local
 * file on debuggable builds and sends it through a per-class slf4j logger. Instances come only
 * from getLogger(), because the constructor is private.
 */
package com.pritalia.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.pritalia.R;
import com.pritalia.ui.activity.ContainerActivity;
import com.pritalia.ui.utils.DateUtils;
import com.pritalia.ui.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.slf4j.LoggerFactory;

public class Logger {

    private static final String TAG_PREFIX = "unibailv3-";

    private String mTag = null;

    private org.slf4j.Logger mLogger;

    /**
     * Shared by all instances and never changed in this class. A method logs only when this
     * level's code is less than or equal to its own level's code. At DEBUG (code 1), v() tests 1
     * <= 0 and stays silent, while d(), i(), w() and e() test 1 against 1, 2, 3 and 4 and log.
     */
    private static LogLevel logLevel = LogLevel.DEBUG;

    /**
     * Each instance keeps its own slf4j logger, so papertrail() writes under the class that it
     * was made for.
     */
    private Logger(Class clazz, String tag) {
        mLogger = LoggerFactory.getLogger(clazz);
        mTag = tag;
    }

    public void d(String message, Throwable e) {
        if (logLevel.getCode() <= LogLevel.DEBUG.getCode()) {
            Log.d(mTag, message, e);
        }
    }

    public void i(String message, Throwable e) {
        if (logLevel.getCode() <= LogLevel.INFO.getCode()) {
            Log.i(mTag, message, e);
        }
    }

    public void i(String message) {
        if (logLevel.getCode() <= LogLevel.INFO.getCode()) {
            Log.i(mTag, message);
        }
    }

    public void e(String message, Throwable e) {
        if (logLevel.getCode() <= LogLevel.ERROR.getCode()) {
            Log.e(mTag, message, e);
        }
    }

    public void e(String message) {
        if (logLevel.getCode() <= LogLevel.ERROR.getCode()) {
            Log.e(mTag, message);
        }
    }

    public void v(String message, Throwable e) {
        if (logLevel.getCode() <= LogLevel.VERBOSE.getCode()) {
            Log.v(mTag, message, e);
        }
    }

    public void v(String message) {
        if (logLevel.getCode() <= LogLevel.VERBOSE.getCode()) {
            Log.v(mTag, message);
        }
    }

    public void w(String message, Throwable e) {
        if (logLevel.getCode() <= LogLevel.WARNING.getCode()) {
            Log.w(mTag, message, e);
        }
    }

    public void w(String message) {
        if (logLevel.getCode() <= LogLevel.WARNING.getCode()) {
            Log.w(mTag, message);
        }
    }

    public void d(String message) {
        if (logLevel.getCode() <= LogLevel.DEBUG.getCode()) {
            Log.d(mTag, message);
        }
    }

    public static Logger getLogger(Class clazz) {
        // For a class named OfferFragment, the tag becomes "unibailv3-OfferFragment".
        return new Logger(clazz, TAG_PREFIX + clazz.getSimpleName());
    }

    public void papertrail(Context context, String message, String pc) {
        Log.d(mTag, "Papertrail - " + message);

        if (ContainerActivity.hasPolestarDebug()) {
            //log to file
            logToFile(context, message, pc);
            String appName = context.getString(R.string.pritalia_app_name);
            // The slf4j line joins the app name, a fixed version text, pc and the message with
            // single spaces, and is sent at debug level.
            mLogger.debug(appName + " 5.82.0 " + pc + " " + message);
        }
    }

    public void papertrail(Context context, String message) {
        // Passes an empty pc, so the file line reads "[time / ] message".
        papertrail(context, message, "");
    }

    private void logToFile(Context context, String message, String pc) {
        // The running build writes the log file only when it is debuggable, not a release build.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            String path = "logfile_" + context.getString(R.string.app_scheme) + ".txt";
            // The formatter is built on each call with the device locale, and gives day/month and
            // a time of day but no year.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM HH:mm:ss", Locale.getDefault());
            String dateFormatted = DateUtils.getReadableTime(System.currentTimeMillis(), formatter);
            // Each entry is one newline-terminated line of the form "[time / pc] message". The
            // target file name is built from the app_scheme string resource.
            FileUtils.writeTextToFile(context, "[" + dateFormatted + " / " + pc + "] " + message + "\n", path);
        }
    }

    private enum LogLevel {
        VERBOSE(0), DEBUG(1), INFO(2), WARNING(3), ERROR(4);

        private int code;

        LogLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
