package ir.alirezabdn.wp7progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the WP7/WP10 progress bar library (a JitPack library no registry here serves): an
 * indeterminate progress bar that stays hidden until showProgressBar() and hides again on
 * hideProgressBar().
 */
public class WP10ProgressBar extends ProgressBar {

    public WP10ProgressBar(Context context) {
        this(context, null);
    }

    public WP10ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(GONE);
    }

    public void showProgressBar() {
        setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        setVisibility(GONE);
    }
}
