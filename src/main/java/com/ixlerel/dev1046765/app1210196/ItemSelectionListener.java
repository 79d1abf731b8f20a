/*
 * Callback interface for reporting which gallery entry, by position, was tapped.
 */
package com.ixlerel.dev1046765.app1210196;

/**
 * Told which entry of a gallery was tapped.
 */
public interface ItemSelectionListener {

    void onIndexSelected(int position);
}
