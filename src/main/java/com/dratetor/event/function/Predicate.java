package com.dratetor.event.function;

/**
 * Decides whether an item of a Flow goes on.
 */
public interface Predicate<T> {

    boolean apply(T value);
}
