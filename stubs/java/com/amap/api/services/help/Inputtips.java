// Stand-in for the AMap search SDK's Inputtips: only its listener type is used (the app never asks for tips).
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {
    private Inputtips() {
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
