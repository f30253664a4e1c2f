/*
 * Splash activity that shows a title-less layout, then after 3.5 seconds opens DashboardActivity
 * and closes itself.
 */
package com.torberel.infrared.cameradetector;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android rejects window feature
        // requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        mLoadingText = findViewById(R.id.loading);

        mTopImage =  findViewById(R.id.top_image);
        mBottomImage =  findViewById(R.id.bottom_image);



        // The no-argument Handler posts to the looper of the thread running onCreate, the main
        // thread, so the Runnable can start activities there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(intent);
                // Finishing the splash removes it from the back stack, so Back from the dashboard
                // does not return here.
                finish();
            }
        }, 3500);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private TextView mLoadingText;
    private ImageView mTopImage, mBottomImage;
}
