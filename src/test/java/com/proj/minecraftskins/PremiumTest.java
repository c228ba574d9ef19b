/*
 * Robolectric tests of buying and restoring premium through an in-app billing service bound to the
 * Store class below. launchWith registers a Store for the billing bind intent before launching,
 * and with null it registers nothing. Purchases finish by calling onActivityResult directly with
 * request code 777, the code the buy intent is started with, and with INAPP_PURCHASE_DATA JSON as
 * data. Premium state is read through isPremium and AppUtils.isPaid.
 */
package com.proj.minecraftskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.android.vending.billing.IInAppBillingService;
import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.fragments.ImageFragment;
import com.proj.minecraftskins.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** The test's own billing service: it owns the given items and hands out a buy intent. */
    private static class Store extends IInAppBillingService.Stub {
        /**
         * These are the product ids reported as owned, and this same list object goes into every
         * getPurchases bundle.
         */
        final ArrayList<String> owned;

        Store(String... owned) {
            this.owned = new ArrayList<>(Arrays.asList(owned));
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle result = new Bundle();
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", owned);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            Bundle result = new Bundle();
            // An empty immutable PendingIntent is enough, because the tests only check by request
            // code that it was started.
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    private static MainActivity launchWith(Store store) {
        if (store != null) {
            // Robolectric answers bindService for an intent equal to this one with the Store
            // binder.
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    bind, new ComponentName("com.android.vending", "Billing"), store);
        }
        MainActivity main = AppStart.launch();
        AppStart.idle();
        return main;
    }

    private static void openFirstSkin(MainActivity main) {
        AdapterView<?> rows = main.findViewById(R.id.listViewItems);
        // Clicks row 0 without a row view. This is the first skin, which opens the shop while the
        // user is unpaid.
        rows.performItemClick(null, 0, 0);
        AppStart.idle();
    }

    private static void purchaseResult(MainActivity main, int resultCode, Intent data) {
        // onActivityResult is protected, so it is reached by reflection.
        ReflectionHelpers.callInstanceMethod(main, "onActivityResult",
                ClassParameter.from(int.class, 777), ClassParameter.from(int.class, resultCode),
                ClassParameter.from(Intent.class, data));
    }

    private static void purchaseResult(MainActivity main, String data) {
        purchaseResult(main, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", data));
    }

    private static void buy() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
    }

    @Test
    public void unpaidUsersGetTheShopAndABuyingUserGetsTheSkin() {
        MainActivity unpaid = launchWith(null);
        openFirstSkin(unpaid);
        buy();
        // Without a bound service, buying starts no intent sender and the user stays unpaid.
        assertNull(shadowOf(unpaid).getLastIntentSenderRequest());
        assertFalse(unpaid.isPremium());

        MainActivity main = launchWith(new Store());
        openFirstSkin(main);
        assertFalse(AppUtils.isPaid(main));
        buy();
        assertEquals(777, shadowOf(main).getLastIntentSenderRequest().requestCode);

        // A result whose productId is com.capeskns unlocks premium. Opening the first skin then
        // shows ImageFragment instead of the shop.
        purchaseResult(main, "{\"productId\":\"com.capeskns\"}");
        assertTrue(AppUtils.isPaid(main));
        openFirstSkin(main);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ImageFragment);
    }

    @Test
    public void ownedPurchasesAreRestoredWhenTheServiceConnects() {
        assertTrue(launchWith(new Store("com.capeskns")).isPremium());
        // Only an owned com.capeskns restores premium; any other product id leaves it off.
        assertFalse(launchWith(new Store("com.other")).isPremium());
    }

    @Test
    public void aCancelledPurchaseComesBackWithoutDataAndLeavesTheUserUnpaid() {
        MainActivity main = launchWith(new Store());
        // A RESULT_CANCELED with null data must not throw and must leave premium off.
        purchaseResult(main, Activity.RESULT_CANCELED, null);
        assertFalse(main.isPremium());
    }

    @Test
    public void anEmptyPurchaseResultShowsTheError() {
        MainActivity main = launchWith(new Store());
        // An empty purchase data string shows the purchases_error toast.
        purchaseResult(main, "");
        assertEquals(main.getString(R.string.purchases_error), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isPremium());
    }
}
