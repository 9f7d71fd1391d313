/*
 * Stand-in for xUtils 2's DbException, which no reachable registry serves: what the store throws
 * when a database call fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    /**
     * The stub only takes a cause, while xUtils 2's DbException also offers message constructors.
     */
    public DbException(Throwable cause) {
        super(cause);
    }
}
