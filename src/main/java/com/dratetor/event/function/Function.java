package com.dratetor.event.function;

/**
 * Turns one item of a Flow into another.
 */
public interface Function<T, R> {

    R apply(T value);
}
