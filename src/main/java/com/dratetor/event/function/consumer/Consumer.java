package com.dratetor.event.function.consumer;

/**
 * Receives each item that reaches the end of a Flow.
 */
public interface Consumer<T> {

    void accept(T value);
}
