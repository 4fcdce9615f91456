/*
 * Checks, on a Robolectric application, that OfferPreferencesHelper stores burned offer ids and a
 * go-back-to-favorite flag, and that UBSharedPreferencesHelper's static isOfferBurned sees the
 * same ids, so both read one store.
 */
package com.pritalia.datas.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritalia.helper.UBSharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OfferPreferencesHelperTest {

    private final OfferPreferencesHelper helper = new OfferPreferencesHelper(RuntimeEnvironment.getApplication());

    @Test
    public void burnedOffersAreListedAndSeenByBothHelpers() {
        helper.addBurnedOfferId("o1");
        helper.addBurnedOfferId("o2");

        // Ids come back in insertion order after an empty first entry; the exact list also shows
        // each test starts with no stored ids.
        assertEquals(Arrays.asList("", "o1", "o2"), helper.getBurnedOffersIds());
        assertTrue(helper.isOfferBurned("o2"));
        assertFalse(helper.isOfferBurned("o3"));
        assertTrue(UBSharedPreferencesHelper.isOfferBurned("o1"));
        assertFalse(UBSharedPreferencesHelper.isOfferBurned("o3"));
    }

    @Test
    public void backToFavoriteFlagIsSetRemovedAndCleared() {
        helper.updateGoBackToFavorite(true);
        assertTrue(helper.shouldGoBackToFavorite());
        helper.removeShouldGoBackToFavorite();
        assertFalse(helper.shouldGoBackToFavorite());

        helper.updateGoBackToFavorite(true);
        helper.addBurnedOfferId("o1");
        // clear wipes the flag and the burned ids together, while removeShouldGoBackToFavorite
        // above is checked only against the flag.
        helper.clear();
        assertFalse(helper.shouldGoBackToFavorite());
        assertFalse(helper.isOfferBurned("o1"));
    }
}
