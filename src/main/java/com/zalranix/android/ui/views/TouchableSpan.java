/*
 * Holds one word's span state and paints it: the word, a miscue code and text, pressed and
 * highlighted flags, and a background colour. Highlighted spans get the set background, and
 * pressed spans get red text instead of black, never underlined. A click on the span itself shows
 * the word in a short toast.
 */
package com.zalranix.android.ui.views;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

@SuppressWarnings("WeakerAccess")
public class TouchableSpan extends ClickableSpan {
    private boolean mIsPressed;
    private int mNormalTextColor = Color.BLACK;
    private int mPressedTextColor = Color.RED;
    private String mWord;
    private String mMiscueCode;
    private String mMiscueText;
    /**
     * Null until setBgColor is called; read by updateDrawState only while highlighted.
     */
    private Integer mBgColor;
    /**
     * Paint background saved on a highlighted draw, put back once the span is drawn unhighlighted.
     */
    private Integer mInitBgColor;
    private boolean mIsHighlighted;


    public TouchableSpan(String word) {
        this.mWord = word;
        mBgColor = null;
        mInitBgColor = null;
    }

    public String getPressedWord() {
        return mWord;
    }

    public void setPressedWord(String word) {
        this.mWord = word;
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }


    public void setHighlighted(boolean highlighted){
        mIsHighlighted = highlighted;
    }

    public boolean isHighlighted() {
        return mIsHighlighted;
    }

    public Integer getBgColor() {
        return mBgColor;
    }

    public String getMiscueText() {
        return mMiscueText;
    }

    public void setMiscueText(String text) {
        this.mMiscueText = text;
    }

    public String getMiscueCode() {
        return mMiscueCode;
    }

    public void setMiscueCode(String text) {
        this.mMiscueCode = text;
    }

    @Override
    public void onClick(View widget) {
        // LinkTouchMovementMethod never calls onClick, so this toast is not reached through taps
        // it handles.
        Toast.makeText(widget.getContext(), mWord, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Saves the paint's background before overwriting it, so that clearing the highlight
        // restores the earlier colour. If the span was never drawn highlighted, nothing is
        // restored.
        if (mIsHighlighted) {
            mInitBgColor = ds.bgColor;
            ds.bgColor = mBgColor;
        } else {
            if (mInitBgColor != null)
                ds.bgColor = mInitBgColor;
        }
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.setUnderlineText(false);
    }
}
