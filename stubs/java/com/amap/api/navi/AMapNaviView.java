// Stand-in for the AMap navigation SDK's AMapNaviView: a plain view (no map) that shows the latest navigation
// text of AMapNavi and an exit button that reports onNaviCancel. Destroying it ends the drive.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Its pause, resume and save hooks do nothing here, whereas the SDK's view pauses and resumes its
 * map drawing through them.
 */
public class AMapNaviView extends LinearLayout {
    private final TextView textView;
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView);
        Button exitButton = new Button(context);
        exitButton.setText("退出导航");
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviCancel();
                }
            }
        });
        addView(exitButton);
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.view = this;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (AMapNavi.view == this) {
            AMapNavi.view = null;
            AMapNavi.stopDrive();
        }
    }

    void show(String text) {
        textView.setText(text);
    }
}
