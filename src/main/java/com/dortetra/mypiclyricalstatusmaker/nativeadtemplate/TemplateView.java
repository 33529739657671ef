/*
 * Keeps the object passed to setNativeAd and takes its background from the styles argument's
 * background field; it adds no child views itself.
 */
package com.dortetra.mypiclyricalstatusmaker.nativeadtemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import p7.n_2;

/**
 * Holds a native ad in the process dialog.
 */
public class TemplateView extends FrameLayout {
    private n_2 nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(dc.a styles) {
        setBackground(styles.background);
    }

    public void setNativeAd(n_2 nativeAd) {
        this.nativeAd = nativeAd;
    }
}
