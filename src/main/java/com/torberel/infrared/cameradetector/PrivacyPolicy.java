/*
 * Gates the app behind a one-time privacy policy acceptance stored as a boolean in the
 * CAMERA_DETECTOR preferences. When the flag is already set, onCreate forwards straight to
 * SplashScreen and finishes. Otherwise the user can tap the policy text to open a dialog showing
 * the bundled policy page in a WebView. Pressing start is the only place that writes the flag,
 * after which it also moves on to SplashScreen.
 */
package com.torberel.infrared.cameradetector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    private TextView mPrivacyText;
    private Button mStartButton;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private boolean mIsPolicyAccepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        mSharedPreferences = getSharedPreferences("CAMERA_DETECTOR", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // Despite the key name, true means the policy was accepted, and the default false covers
        // the first launch.
        mIsPolicyAccepted = mSharedPreferences.getBoolean("is_first", false);

        mPrivacyText = findViewById(R.id.privacytext);
        mStartButton = findViewById(R.id.button_start);


        if (mIsPolicyAccepted) {
            Intent mSplashIntent = new Intent(PrivacyPolicy.this,SplashScreen.class);
            startActivity(mSplashIntent);
            // finish() does not return from onCreate, so the click listeners below are still
            // attached before the activity closes.
            finish();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 320);
        }
        mPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder mdialogBuilder = new AlertDialog.Builder(PrivacyPolicy.this);
                mdialogBuilder.setTitle("Privacy & Policy");

                WebView webView = new WebView(getApplicationContext());
                webView.getSettings().setJavaScriptEnabled(true);

                webView.clearCache(true);

                webView.setWebViewClient(new WebViewClient());
                webView.setWebChromeClient(new WebChromeClient());

                webView.loadUrl("file:///android_asset/privacypolicy.html");
                // Replaces the client set above so every link followed in the dialog loads in this
                // same WebView, and returning true marks the load as handled here.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

                mdialogBuilder.setView(webView);
                mdialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mdialogBuilder.show();
            }
        });

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.putBoolean("is_first",true);
                // apply writes asynchronously, so SplashScreen starts without waiting for the disk
                // write.
                mEditor.apply();

                Intent mSplashIntent = new Intent(getApplicationContext(),SplashScreen.class);
                startActivity(mSplashIntent);
                finish();
            }
        });

    }


}
