/*
 * Groups single-method callback interfaces that deliver one result each: a typed value, a boolean
 * choice, a chosen object, a bare click or an untyped value.
 */
package com.garritor.aisound.utils.helpers;

public class InterfaceHelper {

    public static interface OnRequestCompleteListener<T> {
        void onComplete(T value);
    }

    public static interface OnChoiceListener {
        void onChoose(boolean status);
    }

    public static interface OnItemChooseListener {
        void onChoose(Object object);
    }

    public static interface OnButtonClickListener {
        void onClick();
    }

    public static interface OnCompleteListener {
        void onComplete(Object o);
    }
}
