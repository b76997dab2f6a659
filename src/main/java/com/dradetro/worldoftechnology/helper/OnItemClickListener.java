/*
 * Callback receiving the position of a clicked list item.
 */
package com.dradetro.worldoftechnology.helper;

public interface OnItemClickListener {
    public void onItemClicked(int position);
}
