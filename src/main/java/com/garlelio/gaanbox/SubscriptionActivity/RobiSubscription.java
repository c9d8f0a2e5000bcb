package com.garlelio.gaanbox.SubscriptionActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlelio.gaanbox.Model.ApiURL;
import com.garlelio.gaanbox.R;

/**
 * Robi's subscription: the operator's own page, shown in a WebView, takes the user through it.
 */
public class RobiSubscription extends AppCompatActivity {
    WebView webViewRobi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robi_subscription);

        webViewRobi = (WebView) findViewById(R.id.webViewRobi);
        // Links on the page open here too, not in a browser.
        webViewRobi.setWebViewClient(new WebViewClient());
        webViewRobi.loadUrl(ApiURL.SubscriptionRobi);
    }
}
