/*
 * Forwards a customer's id and a language code to New Relic, as its user id and a "language"
 * attribute.
 */
package com.pritalia.helper;

import android.content.Context;

import com.newrelic.agent.android.NewRelic;
import com.pritalia.datas.bean.User;

public class SDKUtils {

    public static void connectUser(String accessToken, User customer, Context context) {
        NewRelic.setUserId(customer.getId());
    }

    public static void updateSdksLanguage(String code) {
        NewRelic.setAttribute("language", code);
    }
}
