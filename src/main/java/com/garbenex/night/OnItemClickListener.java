package com.garbenex.night;

/**
 * An AdapterListener that handles only clicks.
 */
public interface OnItemClickListener extends AdapterListener {
}
