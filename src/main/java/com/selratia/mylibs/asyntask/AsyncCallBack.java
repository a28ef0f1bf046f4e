package com.selratia.mylibs.asyntask;

/**
 * The steps of one background job; subclasses override the ones they need.
 */
public class AsyncCallBack {
    protected Object data;

    public AsyncCallBack(Object data) {
        this.data = data;
    }

    /**
     * Runs on a background thread.
     */
    public void workToDo() {
    }

    /**
     * Runs on the UI thread after workToDo.
     */
    public void onComplete() {
    }

    public void onCancelled() {
    }

    public void onCancelled(boolean isCancel) {
    }
}
