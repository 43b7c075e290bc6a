package com.claudiodegio.msv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for MaterialSearchView (com.claudiodegio.msv, not served by any registry here): the
 * employee drawer only keeps a reference to the view from its layout, so this is a plain view
 * container.
 */
public class MaterialSearchView extends FrameLayout {

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
