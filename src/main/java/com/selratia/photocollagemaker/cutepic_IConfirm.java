/*
 * Two no-argument callbacks that an implementer must both supply.
 */
package com.selratia.photocollagemaker;

/**
 * Callbacks of cutepic_ConfirmDialogAds.
 */
public interface cutepic_IConfirm {
    void onFinish();

    void onDone();
}
