package com.garritor.aisound.controllers.abstracts;

import android.support.annotation.LayoutRes;

public interface ViewModel {
    /**
     * Must return a layout resource ID, as the LayoutRes annotation requires.
     */
    @LayoutRes int layoutId();
}
