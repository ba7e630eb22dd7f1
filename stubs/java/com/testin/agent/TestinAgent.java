// Stand-in for the Testin crash agent (com.testin.agent.TestinAgent): logs the start, reports nothing.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {

    public static void init(Context context) {
        Log.i("TestinAgent", "init " + context.getClass().getName());
    }
}
