/*
 * Callback receiving a request's error, if any, and its response text.
 */
package com.dradetro.worldoftechnology.helper;

public interface OnComplete {
    public void onRequestComplete(Exception e, String result);
}
