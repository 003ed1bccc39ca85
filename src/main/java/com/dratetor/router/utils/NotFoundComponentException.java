package com.dratetor.router.utils;

/**
 * No registered component has the title or protocol asked for.
 */
public class NotFoundComponentException extends Exception {

    private static final String MSG = "component not found : %s";

    public NotFoundComponentException(Object what) {
        super(String.format(MSG, what));
    }

    /**
     * The message as a format for the one thing that was not found.
     */
    public String getMsg() {
        return MSG;
    }
}
