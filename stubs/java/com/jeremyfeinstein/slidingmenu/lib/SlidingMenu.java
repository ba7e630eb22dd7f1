// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a menu layer laid over the activity's content,
// the menu on the chosen side leaving the behind offset of the content visible, dimmed by the fade degree. It is
// shown by showMenu() and hidden (GONE) by showContent() or a tap on the uncovered content; it does not follow
// drags.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private final View scrim;
    private final View shadow;
    private final FrameLayout menuFrame;
    private View menu;
    private int mode;
    private int shadowWidth;
    private int behindOffset;

    public SlidingMenu(Activity activity) {
        super(activity);
        scrim = new View(activity);
        scrim.setBackgroundColor(Color.BLACK);
        scrim.setAlpha(0f);
        scrim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadow = new View(activity);
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        menuFrame = new FrameLayout(activity);
        // Taps on the menu's own background must not reach the scrim below it.
        menuFrame.setClickable(true);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutSides();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        // Drags are not followed, so there is no touch area to set.
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        layoutSides();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        layoutSides();
    }

    public void setFadeDegree(float fadeDegree) {
        // The uncovered content is dimmed by half the fade degree.
        scrim.setAlpha(fadeDegree / 2);
    }

    /**
     * Lays this menu layer over the activity's content frame (the one slide style the app uses).
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the layout as the menu, replacing the one before.
     */
    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, false);
        menuFrame.addView(menu);
    }

    public View getMenu() {
        return menu;
    }

    public void showMenu() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    private void layoutSides() {
        boolean right = mode == RIGHT;
        LayoutParams menuParams = (LayoutParams) menuFrame.getLayoutParams();
        menuParams.gravity = right ? Gravity.RIGHT : Gravity.LEFT;
        menuParams.leftMargin = right ? behindOffset : 0;
        menuParams.rightMargin = right ? 0 : behindOffset;
        menuFrame.setLayoutParams(menuParams);
        // The shadow lies on the content side of the menu's edge.
        LayoutParams shadowParams = (LayoutParams) shadow.getLayoutParams();
        shadowParams.width = shadowWidth;
        shadowParams.gravity = right ? Gravity.LEFT : Gravity.RIGHT;
        shadowParams.leftMargin = right ? Math.max(0, behindOffset - shadowWidth) : 0;
        shadowParams.rightMargin = right ? 0 : Math.max(0, behindOffset - shadowWidth);
        shadow.setLayoutParams(shadowParams);
    }
}
