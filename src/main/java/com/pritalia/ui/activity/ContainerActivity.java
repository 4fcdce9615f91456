/*
 * Exposes a static check of the POLESTAR_DEBUG flag kept in UBSharedPreferencesHelper, which reads
 * false until set.
 */
package com.pritalia.ui.activity;

import android.app.Activity;

import com.pritalia.helper.UBSharedPreferencesHelper;

public class ContainerActivity extends Activity {

    public static final String POLESTAR_DEBUG = "polestar_debug";

    public static boolean hasPolestarDebug() {
        return UBSharedPreferencesHelper.getBoolean(POLESTAR_DEBUG, false);
    }
}
