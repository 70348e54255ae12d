/*
 * Holds an int counter whose methods all synchronize on the instance; incr wraps to 0 after
 * Integer.MAX_VALUE, while decr has no lower bound.
 */
package com.evronor.util;

public class VSynCounter {

    private int cnt = 0;

    public synchronized void incr() {
        if (cnt < Integer.MAX_VALUE) {
            cnt++;
        } else {
            cnt = 0;
        }
    }

    public synchronized void decr() {
        cnt--;
    }

    public synchronized void reset() {
        cnt = 0;
    }

    public synchronized int value() {
        return cnt;
    }
}
