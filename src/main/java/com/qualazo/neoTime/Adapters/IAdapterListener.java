package com.qualazo.neoTime.Adapters;

import android.view.View;

/**
 * Row-event callback. The adapters here call only onClickItem, passing the bound model, its
 * position and the clicked view.
 */
public interface IAdapterListener {
    void onItemSelected(final Object item,int position,View view);
    void onLongClickItem(final Object item,int position,View view);
    void onClickItem(final Object item,int position,View view);
}
