/*
 * Gives static access to the app's main preference file, which holds login state, tokens, push
 * tokens, the language choice and cached JSON configuration. Setters store raw strings. Getters
 * parse JSON with Gson on each call and return null when the value is missing or malformed. Reads
 * and writes go through the getString/putString-style wrappers at the end, which pass the
 * URApplication instance and a fixed file name to BaseSharedPreferencesHelper, so callers need no
 * Context. Login state is written by connectUser() and cleared by disconnectUser().
 */
package com.pritalia.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.URApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.pritalia.datas.bean.CenterInfo;
import com.pritalia.datas.bean.CognitoAuthentication;
import com.pritalia.datas.bean.User;
import com.pritalia.injection.ApplicationContext;
import com.urw.proxyclient.ProxyClient;
import com.urw.proxyclient.model.remote.CenterLexical;
import com.urw.proxyclient.model.remote.CenterLoyaltyConfig;
import com.urw.proxyclient.model.remote.ConfigurationData;
import com.urw.proxyclient.model.remote.Language;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

@Instrumented
public class UBSharedPreferencesHelper extends BaseSharedPreferencesHelper {

    private static final Logger LOGGER = Logger.getLogger(UBSharedPreferencesHelper.class);
    private static final String TAG = UBSharedPreferencesHelper.class.getSimpleName();

    /**
     * This is the same file name that OfferPreferencesHelper uses, and isOfferBurned() below reads
     * that class's key from it.
     */
    private static final String PREF_FILE_NAME = "com.pritalia.forumdeshalles";
    private static final String LANGUAGES = "languages";
    private static final String CONFIG_LP = "config_lp";
    private static final String CONFIG_KEY = "config_5.82.0";
    private static final String SELECTED_LANGUAGE = "module_selected_language";
    private static final String INFOS_KEY = "infos";
    private static final String LEXICAL_KEY = "lexical";

    private static final String COGNITO_ACCESS_TOKEN = "cognito_access_token";
    private static final String COGNITO_REFRESH_TOKEN = "cognito_refresh_token";

    private static final String REMOTE_FIREBASE_PUSH_TOKEN = "remote_firebase_push_token";
    private static final String LOCAL_FIREBASE_PUSH_TOKEN = "local_firebase_push_token";

    public static final String NEW_RESTAURANTS_IDS = "new_restaurants_ids";
    public static final String NEW_STORES_IDS = "new_stores_ids";
    
    public static final String NEW_RESTAURANTS_SEEN_FLAG = "new_restaurants_flag";
    public static final String NEW_STORES_SEEN_FLAG = "new_stores_flag";

    @Inject
    @ApplicationContext
    Context mContext;

    private static final String AUTH_REDIRECT_IN_APP_URL = "auth_redirect_in_app_url";

    public static void setAuthRedirectInAppUrl(String value) {
        putString(AUTH_REDIRECT_IN_APP_URL, value);
    }

    public static String getAuthRedirectInAppUrl() {

        // Returns null when no URL has been stored.
        return getString(AUTH_REDIRECT_IN_APP_URL, null);
    }

    private static final String GATEWAY_TOKEN_KEY = "gatewayJWT";

    public static void setGatewayToken(String value) {

        putString(GATEWAY_TOKEN_KEY, value);
    }

    public static String getGatewayToken() {

        // Unlike the Cognito and push token getters, a missing gateway token reads as an empty
        // string, not null.
        return getString(GATEWAY_TOKEN_KEY, "");
    }

    public static void disconnectUser() {
        // Clears the stored user, both Cognito tokens and the remote push token. The local push
        // token, the gateway token, the language and the cached configuration stay.
        remove("com.pritalia.fidelite.SHARED_PREF_USER");
        remove(COGNITO_ACCESS_TOKEN);
        remove(COGNITO_REFRESH_TOKEN);
        remove(REMOTE_FIREBASE_PUSH_TOKEN);
    }

    public static void connectUser(CognitoAuthentication cognitoAuth, Context context) {
        // A null argument does nothing, so any earlier stored session is kept.
        if (cognitoAuth != null) {

            //set user
            setConnectedUser(cognitoAuth.getCustomer());

            // set cognito token for requests
            setCognitoAccessToken(cognitoAuth.getTokens().getAccessToken());

            setCognitoRefreshToken(cognitoAuth.getTokens().getRefreshToken());

            // Called only after the user and both tokens have been written to preferences.
            SDKUtils.connectUser(cognitoAuth.getTokens().getAccessToken(), cognitoAuth.getCustomer(), context);
        }
    }

    public static User getConnectedUser() {
        try {
            String userJson = getString("com.pritalia.fidelite.SHARED_PREF_USER", null);
            if (userJson != null) {
                Gson gson = new Gson();
                // The JSON is parsed again on each call, so every caller gets a new User object.
                return gson.fromJson(userJson, User.class);
            }
        } catch (Exception e) {
            // Any parse failure is logged and falls through to the null return, the same result as
            // having no stored user.
            LOGGER.e("Error converting stored json user to user object",e);
        }
        return null;
    }

    public static void setConnectedUser(User connectedUser) {
        try {
            Gson gson = new Gson();
            String userJson = gson.toJson(connectedUser);
            // If serialization throws, putString is skipped and the previously stored user is left
            // as it was.
            putString("com.pritalia.fidelite.SHARED_PREF_USER", userJson);
        } catch (Exception e) {
            LOGGER.e("Error converting user to json",e);
        }
    }

    public static String getCognitoAccessToken() {
        return getString(COGNITO_ACCESS_TOKEN, null);
    }

    public static void setCognitoAccessToken(String accessToken) {
        putString(COGNITO_ACCESS_TOKEN, accessToken);
    }

    public static String getCognitoRefreshToken() {
        return getString(COGNITO_REFRESH_TOKEN, null);
    }

    public static void setCognitoRefreshToken(String refreshToken) {
        putString(COGNITO_REFRESH_TOKEN, refreshToken);
    }

    public static void setLocalFirebasePushToken(String pushToken) {
        putString(LOCAL_FIREBASE_PUSH_TOKEN, pushToken);
    }
    public static String getLocalFirebasePushToken() {
        return getString(LOCAL_FIREBASE_PUSH_TOKEN, null);
    }

    public static void setRemoteFirebasePushToken(String pushToken) {
        putString(REMOTE_FIREBASE_PUSH_TOKEN, pushToken);
    }
    public static String getRemoteFirebasePushToken() {
        return getString(REMOTE_FIREBASE_PUSH_TOKEN, null);
    }

    public static String getLanguages() {
        return getString(LANGUAGES, null);
    }

    public static void setLanguages(String value) {
        putString(LANGUAGES, value);
    }

    private static String getSelectedLanguage() {
        return getString(SELECTED_LANGUAGE, null);
    }

    public static void setSelectedLanguage(String code) {
        // The SDKs are updated first, then the code is stored, then ProxyClient is set. A later
        // getSelectedOrDefaultLanguage() call returns this code.
        SDKUtils.updateSdksLanguage(code);
        putString(SELECTED_LANGUAGE, code);
        ProxyClient.INSTANCE.setLang(code);
    }

    public static String getSelectedOrDefaultLanguageShort() {
        String language = getSelectedOrDefaultLanguage();
        // Keeps the first two characters, so "fr" and "fr-FR" both give "fr". The language code
        // must be at least two characters long, or substring throws.
        return language.substring(0, 2);
    }

    // Gets the default language if none were selected
    private static String getDefaultLanguage() {
        try {

            Gson gson = new Gson();
            String languages = getLanguages();

            Type type = new TypeToken<ArrayList<Language>>() {
            }.getType();
            // Gson returns null for a null string, so with no languages stored this yields null
            // and the method returns "en" below.
            List<Language> langs = gson.fromJson(languages, type);
            if (langs == null || langs.isEmpty()) {
                return "en";
            }

            // The first entry flagged as default wins, and if none is flagged the first entry is
            // used. For example, [de, fr(default)] gives "fr" and [de, fr] gives "de".
            for (Language lang : langs) {
                if (lang.getDefaultLanguage()) {
                    return lang.getCode();
                }
            }

            //no default language defined
            return langs.get(0).getCode();
        } catch (JsonSyntaxException e) {
            //No language was found
            LOGGER.e("No language found, or not in the good format", e);
            // Malformed JSON also yields "en". Exceptions other than JsonSyntaxException are not
            // caught here.
            return "en";
        }
    }

    public static String getSelectedOrDefaultLanguage() {
        String selectedLanguage = getSelectedLanguage();
        // Only a missing selection falls back to the language list. A stored code is returned
        // without being checked against that list.
        if (selectedLanguage == null) {
            return getDefaultLanguage();
        }
        return selectedLanguage;
    }

    public static ConfigurationData getConfig() {
        try {
            Gson gson = new Gson();
            String json = getString(CONFIG_KEY, null);
            // With nothing stored, json is null and Gson returns null, so callers get null both
            // when the value is missing and when it is malformed.
            return gson.fromJson(json, ConfigurationData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setConfig(String value) {
        putString(CONFIG_KEY, value);

    }

    public static CenterLoyaltyConfig getConfigLP() {
        try {
            Gson gson = new Gson();
            String json = getString(CONFIG_LP, null);
            // Follows the same rules as getConfig(): null when absent or malformed, and a new
            // object on each call.
            return gson.fromJson(json, CenterLoyaltyConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setConfigLP(String value) {
        putString(CONFIG_LP, value);

    }

    public static CenterInfo getInfos() {
        try {
            Gson gson = new Gson();
            String json = getString(INFOS_KEY, null);
            return gson.fromJson(json, CenterInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setInfos(String value) {
        putString(INFOS_KEY, value);
    }

    public static String getAccessToken() {
        try {
            // This reads a different preference file (private) from the one used by the other
            // accessors here.
            SharedPreferences sharedPreferences = URApplication.Companion.getInstance().getSharedPreferences("com.pritalia.fidelite.SHARED_PREF", Context.MODE_PRIVATE);
            // Returns an empty string when the key is absent, but null when reading the file
            // throws, so callers can see either value.
            return sharedPreferences.getString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "");

        } catch (Exception ex) {
            LOGGER.e("CATCH - Error getting access token");
            return null;
        }
    }

    public static CenterLexical getLexical() {
        try {
            Gson gson = new Gson();
            String json = getString(LEXICAL_KEY, null);
            return gson.fromJson(json, CenterLexical.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setLexical(String value) {
        putString(LEXICAL_KEY, value);
    }

    public static Boolean getBoolean(String key, Boolean defaultValue) {
        // Each wrapper fetches the application instance at call time and always targets
        // PREF_FILE_NAME. The other methods of this class store their data only through these
        // wrappers.
        return BaseSharedPreferencesHelper.getBoolean(URApplication.Companion.getInstance(), PREF_FILE_NAME, key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        BaseSharedPreferencesHelper.putBoolean(URApplication.Companion.getInstance(), PREF_FILE_NAME, key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return BaseSharedPreferencesHelper.getInt(URApplication.Companion.getInstance(), PREF_FILE_NAME, key, defaultValue);
    }

    public static void putInt(String key, int value) {
        BaseSharedPreferencesHelper.putInt(URApplication.Companion.getInstance(), PREF_FILE_NAME, key, value);
    }

    public static String getString(String key, String defaultValue) {
        return BaseSharedPreferencesHelper.getString(URApplication.Companion.getInstance(), PREF_FILE_NAME, key, defaultValue);
    }

    public static void putString(String key, String value) {
        BaseSharedPreferencesHelper.putString(URApplication.Companion.getInstance(), PREF_FILE_NAME, key, value);
    }

    public static void remove(String key) {
        BaseSharedPreferencesHelper.remove(URApplication.Companion.getInstance(), PREF_FILE_NAME, key);
    }

    public static boolean isOfferBurned(String offerId) {
        // Reads OfferPreferencesHelper's "burntOffers" key from the shared file. Ids are split on
        // ";" and compared whole, so "12" does not match a stored "123".
        ArrayList<String> burnedOffers = new ArrayList<>(Arrays.asList(getString("burntOffers", "").split(";")));
        return burnedOffers.contains(offerId);
    }

}
