/*
 * Shows the bundled terms-of-use HTML page in a WebView, under an action bar titled Terms with an
 * up arrow that closes the screen.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavan.chatwithstrangers.livevideochat.R;

public class TermsActivity extends AppCompatActivity {
    public WebView webView;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // getSupportActionBar returns null when the theme provides no action bar, so the title and
        // up-arrow setup is skipped in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Terms");
        }
        webView = findViewById(R.id.termsweb);
        webView.loadUrl("file:///android_asset/termsofuse.html");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new TermsWebViewClient());
    }

    /**
     * Loads every link the page follows into this same WebView and returns true, so navigation
     * stays on this screen instead of opening another app.
     */
    public class TermsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the activity, and the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }
}
