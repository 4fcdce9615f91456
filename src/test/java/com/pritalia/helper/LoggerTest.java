/*
 * Drives Logger under Robolectric and reads its output back from ShadowLog and from
 * logfile_centreapp.txt in the app's files folder. Logcat entries carry a tag made of a fixed
 * prefix and the class's simple name. Without extra flags papertrail writes a logcat line and
 * leaves no file; with POLESTAR_DEBUG and the debuggable flag set it also appends timestamped
 * lines to the file and logs through slf4j.
 */
package com.pritalia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.pritalia.ui.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File logFile = new File(app.getFilesDir(), "logfile_centreapp.txt");

    @Test
    public void debugLevelDropsVerboseOnly() {
        Logger logger = Logger.getLogger(LoggerTest.class);
        logger.v("v");
        logger.d("d");
        logger.i("i");
        logger.w("w");
        logger.e("e", new RuntimeException());

        List<Integer> types = ShadowLog.getLogsForTag("unibailv3-LoggerTest").stream()
                .map(item -> item.type).collect(Collectors.toList());
        // Only verbose is dropped, so the threshold is DEBUG: five calls give four entries, DEBUG
        // to ERROR in call order.
        assertEquals(List.of(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR), types);
    }

    @Test
    public void papertrailWritesOnlyLogcatWithoutPolestarDebug() {
        Logger.getLogger(LoggerTest.class).papertrail(app, "hello", "pc");

        assertEquals("Papertrail - hello", ShadowLog.getLogsForTag("unibailv3-LoggerTest").get(0).msg);
        // No file appears, since neither POLESTAR_DEBUG nor the debuggable flag is set in this
        // fresh application.
        assertFalse(logFile.exists());
    }

    @Test
    public void papertrailAppendsToFileAndSlf4jWithPolestarDebug() throws Exception {
        // slf4j-android logs DEBUG only for tags set loggable, as "setprop log.tag.<tag> DEBUG" does on a device.
        ShadowLog.setLoggable("c*.p*.h*.LoggerTest", Log.DEBUG);
        UBSharedPreferencesHelper.putBoolean(ContainerActivity.POLESTAR_DEBUG, true);
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Logger logger = Logger.getLogger(LoggerTest.class);
        logger.papertrail(app, "first", "pc1");
        logger.papertrail(app, "second");

        List<String> lines = Files.readAllLines(logFile.toPath());
        assertEquals(2, lines.size());
        // Each call adds one line, e.g. "[05/03 14:07:09 / pc1] first"; without a pc argument the
        // slash is followed by a space only.
        assertTrue(lines.get(0), lines.get(0).matches("\\[\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d / pc1\\] first"));
        assertTrue(lines.get(1), lines.get(1).matches("\\[\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d / \\] second"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals("Centre App 5.82.0 pc1 first")));
    }
}
