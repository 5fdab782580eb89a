/*
 * Shows the bundled terms page in a WebView with a progress bar and two checkboxes. The accept
 * button works only when both boxes are ticked: it stores true under the CipherClient.tcondpar()
 * key in the SharedPreferences file named after the package, opens RVC_RCActivity and finishes.
 * Otherwise it shows a toast. TermsWebViewClient keeps link clicks inside the WebView and shows
 * the progress bar while a page loads.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.mivavan.chatwithstrangers.livevideochat.R;

import net.idik.lib.cipher.so.CipherClient;

public class TermsAcceptanceActivity extends AppCompatActivity {

    public WebView termsWebView;
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;
    public Button acceptButton;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsacceptance);
        termsWebView = findViewById(R.id.termsweb);
        acceptButton = findViewById(R.id.randomvc);
        progressBar = findViewById(R.id.progressbar_webview);

        firstCheckBox = findViewById(R.id.first_check);
        secondCheckBox = findViewById(R.id.second_check);


        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setSaveFormData(true);
        termsWebView.getSettings().setBuiltInZoomControls(false);

        termsWebView.setWebViewClient(new TermsWebViewClient());
        termsWebView.loadUrl("file:///android_asset/termsofuse.html");

        termsWebView.setBackgroundColor(ContextCompat.getColor(TermsAcceptanceActivity.this, R.color.rvcallwhitebg));

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
                    Context context = TermsAcceptanceActivity.this.getApplicationContext();
                    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // apply() writes to disk in the background, but the in-memory value is updated
                    // before the next screen starts.
                    editor.putBoolean(CipherClient.tcondpar(), true).apply();
                    RVC_RCActivity.launch(TermsAcceptanceActivity.this);
                    // Finishing here keeps the back button from returning to the terms screen.
                    TermsAcceptanceActivity.this.finish();
                } else {
                    Toast.makeText(TermsAcceptanceActivity.this, "Select Above Options to Continue", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public class TermsWebViewClient extends WebViewClient {

        /**
         * Returning true after loading the URL here keeps every link inside this WebView instead
         * of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload also fires for failed sub-resources, so any load error hides the
            // progress bar.
            super.onReceivedError(view, request, error);
            progressBar.setVisibility(View.GONE);
        }
    }
}
