package com.zalranix.android.ui.common;

import com.zalranix.android.ui.views.TouchableSpan;

public interface WordClickListener {
    /**
     * Passes the clicked word span with its neighbours, in previous, clicked, next order.
     */
    void OnWordClicked( TouchableSpan prevWord,  TouchableSpan  word, TouchableSpan nextWord);
}
