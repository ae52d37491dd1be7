package com.zalranix.android.ui.common;

import com.zalranix.android.ui.views.TouchableSpan;

public interface WordClickListener {
    /**
     * Passes the clicked word span with its neighbours, in clicked, previous, next order.
     */
    void OnWordClicked(TouchableSpan word, TouchableSpan prevWord, TouchableSpan nextWord);
}
