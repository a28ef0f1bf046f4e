/*
 * Two steps of a background job: work, given a cancel flag, then completion.
 */
package com.selratia.mylibs.asyntask;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancel);

    void onCompleted();
}
