/*
 * Callback pair for a confirm or cancel choice in a popup.
 */
package com.zenmerix.dongjianpu.interfaces;

public interface PopClickLisenter {
    void confirm();
    void onCancel();
}
