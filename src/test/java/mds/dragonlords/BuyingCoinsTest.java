/*
 * Checks the coin purchase flow that a buy.php link in the WebView starts: which SKU is bought,
 * what is posted back to the server and when purchases are consumed, plus the alert shown when
 * billing cannot connect.
 */
package mds.dragonlords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import mds.dragonlords.billing.BillingManager;
import mds.dragonlords.utils.AppConstant;
import mds.dragonlords.utils.CustomWebViewClient;

public class BuyingCoinsTest extends AppTestCase {

    @Test
    public void paidPurchaseIsPostedToBuyPageAndConsumed() throws Exception {
        BillingClient.setPays(true);
        WebView wb = start().findViewById(R.id.wb);
        // The buyCoins value Coins100 becomes a SKU ending in .coins100, checked below.
        client(wb).shouldOverrideUrlLoading(wb, MainActivity.ServerUrl + "buy.php?buyCoins=Coins100&sid=s1");
        idle();

        String sku = BillingManager.SKUS.get(BillingClient.SkuType.INAPP).get(0);
        assertTrue(sku.endsWith(".coins100"));
        assertEquals(MainActivity.ServerUrl + "buy.php", web(wb).getPostedUrl());
        String data = web(wb).getPostedData();
        // The post must begin with the session id and then the auth field, in that order; the
        // remaining fields are read by name.
        assertTrue(data, data.startsWith("sid=s1&auth=" + AppConstant.ANDROID));
        Map<String, String> fields = formFields(data);
        assertEquals(sku, fields.get("pt"));
        assertTrue(data, fields.get("rcpt").startsWith("{\"productId\":\"" + sku + "\""));
        assertTrue(data, fields.containsKey("sig"));
        // A paid purchase must be consumed after it is posted.
        assertEquals(Collections.emptyList(), BillingClient.ownedPurchases());

        Purchase purchase = purchaseWithBase64Signature();
        // A purchase that arrives through the live data is posted again; equality after decoding
        // shows that the signature's '+', '/' and '=' were encoded.
        MainActivity.liveDataInAppPurchase.setValue(purchase);
        fields = formFields(web(wb).getPostedData());
        assertEquals(purchase.getOriginalJson(), fields.get("rcpt"));
        assertEquals(purchase.getSignature(), fields.get("sig"));
    }

    @Test
    public void unpaidFlowPostsNothing() {
        WebView wb = start().findViewById(R.id.wb);
        client(wb).shouldOverrideUrlLoading(wb, MainActivity.ServerUrl + "buy.php?buyCoins=android.test.purchased&sid=s1");
        idle();

        // A buyCoins value that is already a SKU is used unchanged.
        assertEquals(Collections.singletonList("android.test.purchased"), BillingManager.SKUS.get(BillingClient.SkuType.INAPP));
        // When unpaid, nothing reaches buy.php and the last post is still the one to index.php,
        // while the sid and the purchase flag are recorded.
        assertEquals(MainActivity.ServerUrl + "index.php", web(wb).getPostedUrl());
        assertEquals("s1", CustomWebViewClient.sid);
        assertTrue(CustomWebViewClient.isPurchase);
    }

    @Test
    public void pastPurchasesAreConsumedWhenBillingConnects() {
        BillingClient.ownedPurchases().add(new Purchase("android.test.purchased"));
        start();
        // Purchases already owned when billing connects are consumed during start.
        assertEquals(Collections.emptyList(), BillingClient.ownedPurchases());
    }

    @Test
    public void billingThatCannotConnectShowsAlertWhoseOkEndsThePurchase() {
        BillingClient.setConnects(false);
        MainActivity main = start();
        WebView wb = main.findViewById(R.id.wb);
        client(wb).shouldOverrideUrlLoading(wb, MainActivity.ServerUrl + "buy.php?buyCoins=Coins100&sid=s1");
        idle();
        assertNotNull(shownAlert());
        assertEquals(main.getString(R.string.alert_msg),
                ((TextView) shownAlert().findViewById(android.R.id.message)).getText().toString());
        // While the alert is up, a pause and resume sends no new request, so the count stays at
        // the one session request.
        controller.pause().resume();
        idle();
        assertEquals(1, server.getRequestCount());

        // After OK ends the purchase, resuming loads the session again, which makes the second
        // request.
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        controller.pause().resume();
        idle();
        assertEquals(2, server.getRequestCount());
    }
}
