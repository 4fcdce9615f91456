/*
 * Keeps per-device offer state in a private SharedPreferences file: burned offer ids stored as one
 * semicolon-joined string, and a flag for returning to favorites. List updates read the whole
 * string, change the list in memory and write the full string back. Every write uses an editor
 * with apply().
 */
package com.pritalia.datas.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritalia.injection.ApplicationContext;
import com.pritalia.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class OfferPreferencesHelper {

    private static final String OFFERS_BURNED = "burntOffers";
    private static final String OFFERS_BOOKMARKED = "myOffers";
    private static final String BACK_TO_FAVORITES = "backToFavorites";

    private static final String PREF_FILE_NAME = "com.pritalia.forumdeshalles";

    private final SharedPreferences mPref;

    @Inject
    public OfferPreferencesHelper(@ApplicationContext Context context) {
        this.mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }


    // BURNED OFFERS /////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean isOfferBurned(String offerId) {
        return getBurnedOffersIds().contains(offerId);
    }

    public ArrayList<String> getBurnedOffersIds() {
        // Splits the stored string on ";". With nothing stored, the list holds a single empty
        // string rather than being empty.
        return new ArrayList<>(Arrays.asList(mPref.getString(OFFERS_BURNED, "").split(";")));
    }

    public void addBurnedOfferId(String offerId) {
        List<String> list = getBurnedOffersIds();
        // No duplicate check is made. The id is appended and the whole list is rewritten, so
        // adding the same id twice stores it twice.
        list.add(offerId);
        updateBurnedOffersIds(list);
    }

    public void updateBurnedOffersIds(List<String> offersIds) {
        mPref.edit().putString(OFFERS_BURNED, StringUtils.join(";", offersIds)).apply();
    }

    public void updateGoBackToFavorite(boolean goBackToFavorites) {
        mPref.edit().putBoolean(BACK_TO_FAVORITES, goBackToFavorites).apply();
    }

    public boolean shouldGoBackToFavorite() {
        return mPref.getBoolean(BACK_TO_FAVORITES, false);
    }

    public void removeShouldGoBackToFavorite() {
        remove(BACK_TO_FAVORITES);
    }

    public void clear() {
        // Removes every key stored under this file name. UBSharedPreferencesHelper uses the same
        // file name, so the values it wrote under that name are removed too.
        mPref.edit().clear().apply();
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

}
