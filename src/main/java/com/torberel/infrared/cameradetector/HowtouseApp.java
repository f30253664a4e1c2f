/*
 * Shows a bundled help page in a WebView with a close view that finishes the activity. onCreate
 * first checks for WebView support and only then inflates the layout, wires the close listener and
 * calls initView, which configures the WebView and calls loadData to load the asset page.
 */
package com.torberel.infrared.cameradetector;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class HowtouseApp extends AppCompatActivity {
    private WebView webView;
    private TextView mCloseButton;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            setContentView(R.layout.activity_howtouse_app);

            mCloseButton = findViewById(R.id.closeweb);
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            initView();
        } else {
            Toast.makeText(getApplicationContext(), "Webview Not Supported For this device", Toast.LENGTH_SHORT).show();
        }

    }


    private void initView() {
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.clearCache(true);

        // A WebViewClient keeps link navigation inside this view instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        loadData();
    }

    private void loadData() {
        webView.loadUrl("file:///android_asset/howtouse.html");
    }
}
