/*
 * Exercises the static UBSharedPreferencesHelper on a Robolectric application, whose fresh state
 * per test lets each case start from empty storage. It covers signing a user in and out, the
 * language fallback chain, JSON documents kept as text, an access token read from a second
 * preferences file, and the generic typed accessors; stored text that cannot be parsed into the
 * expected type reads back as null.
 */
package com.pritalia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pritalia.datas.bean.CognitoAuthentication;
import com.urw.proxyclient.ProxyClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class UBSharedPreferencesHelperTest {

    private static final String USER_KEY = "com.pritalia.fidelite.SHARED_PREF_USER";

    @Test
    public void connectAndDisconnectUser() {
        // A null authentication stores no user, so the getter gives null.
        UBSharedPreferencesHelper.connectUser(null, RuntimeEnvironment.getApplication());
        assertNull(UBSharedPreferencesHelper.getConnectedUser());

        // Gson fills the getter-only beans, giving id u1 and tokens A and R for the checks below.
        CognitoAuthentication auth = new Gson().fromJson(
                "{\"customer\":{\"id\":\"u1\"},\"tokens\":{\"accessToken\":\"A\",\"refreshToken\":\"R\"}}",
                CognitoAuthentication.class);
        UBSharedPreferencesHelper.connectUser(auth, RuntimeEnvironment.getApplication());
        UBSharedPreferencesHelper.setLocalFirebasePushToken("local");
        UBSharedPreferencesHelper.setRemoteFirebasePushToken("remote");
        UBSharedPreferencesHelper.setGatewayToken("gateway");
        assertEquals("u1", UBSharedPreferencesHelper.getConnectedUser().getId());
        assertEquals("A", UBSharedPreferencesHelper.getCognitoAccessToken());
        assertEquals("R", UBSharedPreferencesHelper.getCognitoRefreshToken());

        // Disconnect clears the user, both Cognito tokens and the remote push token, but keeps the
        // local push and gateway tokens.
        UBSharedPreferencesHelper.disconnectUser();
        assertNull(UBSharedPreferencesHelper.getConnectedUser());
        assertNull(UBSharedPreferencesHelper.getCognitoAccessToken());
        assertNull(UBSharedPreferencesHelper.getCognitoRefreshToken());
        assertNull(UBSharedPreferencesHelper.getRemoteFirebasePushToken());
        assertEquals("local", UBSharedPreferencesHelper.getLocalFirebasePushToken());
        assertEquals("gateway", UBSharedPreferencesHelper.getGatewayToken());

        // Text planted under the raw user key that is not JSON reads back as null rather than
        // throwing.
        UBSharedPreferencesHelper.putString(USER_KEY, "not json");
        assertNull(UBSharedPreferencesHelper.getConnectedUser());
    }

    @Test
    public void languageFallsBackToDefaultThenFirstThenEnglish() {
        assertEquals("en", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        // The entry flagged defaultLanguage wins over list order: fr is first, yet de is returned;
        // with no flag, as next, the first entry is used.
        UBSharedPreferencesHelper.setLanguages("[{\"code\":\"fr\"},{\"code\":\"de\",\"defaultLanguage\":true}]");
        assertEquals("de", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        UBSharedPreferencesHelper.setLanguages("[{\"code\":\"it\"}]");
        assertEquals("it", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        // Unparsable language text falls back to "en", as having no languages did.
        UBSharedPreferencesHelper.setLanguages("{broken");
        assertEquals("en", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());

        // A selected language overrides the list and is copied to ProxyClient.lang, and the short
        // form of pt-BR is pt.
        UBSharedPreferencesHelper.setSelectedLanguage("pt-BR");
        assertEquals("pt-BR", UBSharedPreferencesHelper.getSelectedOrDefaultLanguage());
        assertEquals("pt", UBSharedPreferencesHelper.getSelectedOrDefaultLanguageShort());
        assertEquals("pt-BR", ProxyClient.INSTANCE.getLang());
    }

    @Test
    public void storedDocumentsParseOrGiveNull() {
        assertStoredDocument(UBSharedPreferencesHelper::setConfig, UBSharedPreferencesHelper::getConfig);
        assertStoredDocument(UBSharedPreferencesHelper::setConfigLP, UBSharedPreferencesHelper::getConfigLP);
        assertStoredDocument(UBSharedPreferencesHelper::setInfos, UBSharedPreferencesHelper::getInfos);
        assertStoredDocument(UBSharedPreferencesHelper::setLexical, UBSharedPreferencesHelper::getLexical);
    }

    /**
     * Each getter starts null, stays null for "[1]", an array rather than an object, and yields a
     * value for "{}".
     */
    private static void assertStoredDocument(java.util.function.Consumer<String> setter, Supplier<Object> getter) {
        assertNull(getter.get());
        setter.accept("[1]");
        assertNull(getter.get());
        setter.accept("{}");
        assertNotNull(getter.get());
    }

    @Test
    public void accessTokenIsReadFromItsOwnFile() {
        assertEquals("", UBSharedPreferencesHelper.getAccessToken());
        // The token goes straight into a separate preferences file with commit, so getAccessToken
        // must read that file; before it, the getter gave an empty string.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.pritalia.fidelite.SHARED_PREF", 0).edit()
                .putString("com.pritalia.fidelite.SHARED_PREF_AUTHORIZATION", "token").commit();
        assertEquals("token", UBSharedPreferencesHelper.getAccessToken());
    }

    @Test
    public void genericAccessorsShareOneStore() {
        UBSharedPreferencesHelper.putBoolean("flag", true);
        UBSharedPreferencesHelper.putInt("count", 3);
        UBSharedPreferencesHelper.setAuthRedirectInAppUrl("app://back");
        assertTrue(UBSharedPreferencesHelper.getBoolean("flag", false));
        assertEquals(3, UBSharedPreferencesHelper.getInt("count", 0));
        assertEquals("app://back", UBSharedPreferencesHelper.getAuthRedirectInAppUrl());

        // After remove, getInt falls back to the caller's default, 0 here.
        UBSharedPreferencesHelper.remove("count");
        assertEquals(0, UBSharedPreferencesHelper.getInt("count", 0));
    }
}
