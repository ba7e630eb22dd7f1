/*
 * A TextView for tab titles that shows black text when selected and grey text otherwise.
 * Construction sets a 14sp text size and a transparent background, and setSelect stores the flag
 * and recolors the text.
 */
package com.pelrerix.widget.tabbed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TabBarTitleView
 *  Tab布局控件
 */
public class TabBarTitleView extends TextView {

	private static final int STRIP_HEIGHT = 2;
	private boolean select = false;

    public TabBarTitleView(Context context) {
        // Passes null attributes, so no XML styling applies.
        super(context, null);
        init();
    }

    public TabBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setSelect(boolean select){
    	this.select = select;
    	refreshText();
    }

    private void init(){
    	setTextSize(14F);
    	setBackgroundColor(getResources().getColor(android.R.color.transparent));
    	refreshText();
    }

    // 控制TEXT颜色
    private void refreshText(){
    	// select starts false, so a new view is grey until setSelect(true) is called.
    	if (select) {
    		setTextColor(Color.BLACK);
		}else{
			setTextColor(0xff93959a);
		}
    	// Requests a redraw so the new color shows immediately.
    	invalidate();
    }

}
