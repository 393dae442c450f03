/*
 * Robolectric shadow for the start command and the tests: Robolectric's ShadowWebView does not
 * record postUrl, so this one keeps the last page and body posted to the WebView.
 */
package mds.dragonlords.start;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
    private String postedUrl;
    private String postedData;

    /**
     * Only records the post; a real WebView sends it.
     */
    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = new String(postData);
    }

    public String getPostedUrl() {
        return postedUrl;
    }

    public String getPostedData() {
        return postedData;
    }
}
