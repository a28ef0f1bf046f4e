/*
 * Single-method callback for one unit of work, with no arguments or result.
 */
package com.selratia.mylibs.asyntask;

public interface IHandler {
    void doWork();
}
