/*
 * Folds a TextView's text to a set number of lines, ending it with a clickable label. It sets the
 * text, waits for the first layout to count the lines, then swaps between the folded text and the
 * whole text with a "less" label each time a label is tapped.
 */
package com.devs.readmoreoption;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Stand-in for the ReadMoreOption library (not served by any registry here). addReadMoreTo folds a
 * text to its first N lines and ends it with the "more" label; tapping that label shows the whole
 * text followed by the "less" label, and tapping "less" folds it again. A text of N lines or fewer
 * is shown whole, with no label. The change is not animated.
 */
public class ReadMoreOption {
    public static final int TYPE_LINE = 1;

    private final int lines;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;

    private ReadMoreOption(Builder builder) {
        lines = builder.length;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
    }

    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        textView.setText(text);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = textView.getLayout();
                if (layout == null) {
                    return;
                }
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!text.toString().equals(textView.getText().toString())) {
                    return; // the view was given another text since
                }
                if (layout.getLineCount() > lines) {
                    fold(textView, text, layout.getLineEnd(lines - 1));
                }
            }
        });
    }

    private void fold(final TextView textView, final CharSequence text, final int lineEnd) {
        int cut = Math.max(0, lineEnd - moreLabel.length() - 4);
        SpannableStringBuilder folded = new SpannableStringBuilder(text.subSequence(0, cut)).append("... ");
        appendLabel(folded, moreLabel, moreLabelColor, new Runnable() {
            @Override
            public void run() {
                SpannableStringBuilder whole = new SpannableStringBuilder(text).append(" ");
                appendLabel(whole, lessLabel, lessLabelColor, new Runnable() {
                    @Override
                    public void run() {
                        fold(textView, text, lineEnd);
                    }
                });
                textView.setText(whole);
            }
        });
        textView.setText(folded);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void appendLabel(SpannableStringBuilder builder, String label, final int color, final Runnable onClick) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(labelUnderLine);
                ds.setColor(color);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private int length = 2;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = Color.BLUE;
        private int lessLabelColor = Color.BLUE;
        private boolean labelUnderLine;

        public Builder(Context context) {
        }

        /** The number of lines kept when folded; TYPE_LINE is the only type. */
        public Builder textLength(int length, int textLengthType) {
            this.length = length;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder moreLabelColor(int moreLabelColor) {
            this.moreLabelColor = moreLabelColor;
            return this;
        }

        public Builder lessLabelColor(int lessLabelColor) {
            this.lessLabelColor = lessLabelColor;
            return this;
        }

        public Builder labelUnderLine(boolean labelUnderLine) {
            this.labelUnderLine = labelUnderLine;
            return this;
        }

        /** Accepted; the stand-in changes the text without an animation. */
        public Builder expandAnimation(boolean expandAnimation) {
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
