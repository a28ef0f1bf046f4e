/*
 * Wraps an AsyncCallBack in a platform AsyncTask: workToDo runs in doInBackground, onComplete in
 * onPostExecute, and a cancel calls both onCancelled forms.
 */
package com.selratia.mylibs.asyntask;

import android.os.AsyncTask;

/**
 * Runs an AsyncCallBack's work in the background and its completion on the UI thread.
 */
public class AsyncTaskLoader {
    /**
     * Only the task from the latest execute is kept; isCancelled reports on it and is false before
     * any execute.
     */
    private Task task;

    public void execute(AsyncCallBack callBack) {
        task = new Task(callBack);
        task.execute();
    }

    public boolean isCancelled() {
        return task != null && task.isCancelled();
    }

    private static class Task extends AsyncTask<Void, Void, Void> {
        private final AsyncCallBack callBack;

        Task(AsyncCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            callBack.workToDo();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            callBack.onComplete();
        }

        /**
         * Both overloads are called, the no-argument one first, so a subclass may override either.
         */
        @Override
        protected void onCancelled() {
            callBack.onCancelled();
            callBack.onCancelled(true);
        }
    }
}
