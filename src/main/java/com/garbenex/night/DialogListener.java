package com.garbenex.night;

/**
 * Marks the object a dialog reports to; the dialog casts it to the type it expects.
 */
public interface DialogListener {
}
