/*
 * Checks the manifest wiring through Robolectric: the package's launch intent starts
 * ContainerActivity, inside URApplication, titled with the app-name string resource.
 */
package com.pritalia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.URApplication;
import com.pritalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void launcherStartsContainerActivityInURApplication() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pritalia");
        // The activity class comes from the intent's component name, so the test follows whatever
        // the manifest declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertSame(ContainerActivity.class, activity.getClass());
        // Sameness with the companion instance shows URApplication.onCreate ran before the
        // activity started.
        assertSame(URApplication.Companion.getInstance(), activity.getApplication());
        assertEquals(activity.getString(R.string.pritalia_app_name), activity.getTitle().toString());
    }
}
