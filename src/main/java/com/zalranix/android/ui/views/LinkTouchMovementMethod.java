/*
 * Turns a tap on a TextView into word-level callbacks. When the finger lifts, the touch point is
 * mapped to a character offset. From there it finds the TouchableSpan at that offset and the spans
 * of the words just before and after it. The touched span is marked pressed unless it is
 * highlighted, and all three spans go to the WordClickListener. Neighbour words are found by
 * scanning letters and digits outward from the touched offset, so spaces and punctuation between
 * words are skipped. Every touch event is consumed, and the superclass handlers are never called.
 */
package com.zalranix.android.ui.views;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalranix.android.ui.common.WordClickListener;

@SuppressWarnings("WeakerAccess")
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private static final String TAG = "LinkTouchMovementMethod";
    /**
     * Span under the last lift, or null when that lift hit no span.
     */
    private TouchableSpan mPressedSpan;
    private WordClickListener mWordClickListener;

    public LinkTouchMovementMethod(WordClickListener listener) {
        this.mWordClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(
            TextView textView,
            Spannable spannable,
            MotionEvent event) {
        // Only the lift is handled. Down and move events just return true, so a drag that ends on
        // a word still counts as a tap on it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int spanOffset = getPressedSpanOffset(textView, spannable, event);
            TouchableSpan touchedSpan = getSpanByOffset(spannable, spanOffset);
            TouchableSpan prevSpan = getSpanByOffset(spannable, getPreviousSpanOffset(spannable, spanOffset));
            TouchableSpan forwardSpan = getSpanByOffset(spannable, getNextSpanOffset(spannable, spanOffset));

            // Highlighted spans are never set pressed, so they keep their normal text colour.
            if (touchedSpan != null && !touchedSpan.isHighlighted()) {
                touchedSpan.setPressed(true);
            }

            mPressedSpan = touchedSpan;

            if (touchedSpan != null) {
                // prevSpan and forwardSpan are null when no span covers the neighbour offset.
                mWordClickListener.OnWordClicked(touchedSpan, prevSpan, forwardSpan);
            }
        }
        return true;
    }

    private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TouchableSpan[] touchedSpans = spannable.getSpans(off, off, TouchableSpan.class);
        return touchedSpans.length > 0 ? touchedSpans[0] : null;
    }

    /**
     * Converts view coordinates to layout coordinates by removing the padding and adding the
     * scroll, then asks the Layout for the line and the nearest character offset on it.
     */
    private int getPressedSpanOffset(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Keeps the offset on a real character, or at 0 in an empty text, so the charAt calls in
        // the neighbour scans stay in range.
        if (off >= textView.getText().length()) {
            off = Math.max(textView.getText().length() - 1, 0);
        }
        return off;
    }

    /**
     * Skips back over the rest of the current word, then over the separators, landing on the last
     * character of the previous word. For "red fox" from 5 it passes "fo" to 3, then skips the
     * space and returns 2. At the start of the text it stops at 0, so the result can lie in the
     * touched word itself.
     */
    private int getPreviousSpanOffset(Spannable spannable, int offset) {
        while (offset != 0 && Character.isLetterOrDigit(spannable.charAt(offset))) {
            offset--;
        }
        while (offset != 0 && !Character.isLetterOrDigit(spannable.charAt(offset))) {
            offset--;
        }

        return offset;
    }

    /**
     * Mirrors the backward scan. For "red fox" from 1 it passes "ed" to 3, skips the space and
     * returns 4, the first letter of the next word, or the text length when no word follows.
     */
    private int getNextSpanOffset(Spannable spannable, int offset) {
        while (offset != spannable.length() && Character.isLetterOrDigit(spannable.charAt(offset))) {
            offset++;
        }
        while (offset != spannable.length() && !Character.isLetterOrDigit(spannable.charAt(offset))) {
            offset++;
        }

        return offset;
    }



    /**
     * Takes the first TouchableSpan covering the offset; any other overlapping spans there are
     * ignored.
     */
    private TouchableSpan getSpanByOffset(Spannable spannable, int offset) {
        TouchableSpan[] touchedSpans = spannable.getSpans(offset, offset, TouchableSpan.class);
        return touchedSpans.length > 0 ? touchedSpans[0] : null;
    }



}
