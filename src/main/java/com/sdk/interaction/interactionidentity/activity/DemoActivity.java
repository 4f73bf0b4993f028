/*
 * Shows a CircleProgressBar on its own layout, with three buttons that set it to 100, 50 and 0, so
 * the bar can be tried without a camera.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.widgets.CircleProgressBar;

public class DemoActivity extends Activity {
    public CircleProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        progressBar = (CircleProgressBar)findViewById(R.id.progress_bar);

        // Each button jumps straight to a fixed value matching the finish, detected and lost
        // labels of its view id.
        findViewById(R.id.btn_face_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(100f);
            }
        });

        findViewById(R.id.btn_face_detect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(50f);
            }
        });

        findViewById(R.id.btn_face_lost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setProgress(0f);
            }
        });
    }
}
