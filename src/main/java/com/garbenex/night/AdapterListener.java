package com.garbenex.night;

/**
 * Told by a list adapter what happened to a row: its position and the row's payload.
 */
public interface AdapterListener {

    void onItemClick(int position, Object data);

    default void onItemLongClick(int position, Object data) {
    }

    default void onItemRelease(int position, Object data) {
    }

    default void onItemAction(int position, Object data) {
        AdapterListenerDefaults.onItemAction(this, position, data);
    }

    default void onItemEvent(int position, Object data) {
        AdapterListenerDefaults.onItemEvent(this, position, data);
    }
}
