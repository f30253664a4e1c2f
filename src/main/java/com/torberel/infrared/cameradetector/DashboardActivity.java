package com.torberel.infrared.cameradetector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.infrared.cameradetector.animation.MyBounceInterpolator;

public class DashboardActivity extends AppCompatActivity {

    private Button mHowToUseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mHowToUseButton = findViewById(R.id.how_to_use);
        mHowToUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation zoomin = AnimationUtils.loadAnimation(DashboardActivity.this, R.anim.zoomin);
                zoomin.setInterpolator(new MyBounceInterpolator(0.2, 20));
                mHowToUseButton.startAnimation(zoomin);

                startActivity(new Intent(DashboardActivity.this, HowtouseApp.class));
            }
        });
    }
}
