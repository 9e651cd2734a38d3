// Stand-in for the Banner library: a page indicator shown over the banner.
package com.youth.banner.indicator;

import android.view.View;

public interface Indicator {
    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);
}
