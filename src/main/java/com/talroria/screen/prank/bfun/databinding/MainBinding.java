package com.talroria.screen.prank.bfun.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds no fields, so no views are bound through this class.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    @Override
    public final View getRoot() {
        // No root view is held by this binding.
        return null;
    }
}
