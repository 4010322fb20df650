// Stand-in for the dialog library com.dou361.dialogui, which no registry serves: only what this
// app calls, written from its callers.
package com.dou361.dialogui.listener;

/**
 * The answer to a dialog of DialogUIUtils.
 */
public interface DialogUIListener {

    void onPositive();

    void onNegative();
}
