package com.dratetor.event;

import com.dratetor.event.function.Function;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.node.FlowTaskNode;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of items passed through filters and maps to a consumer. The operators are loosely typed,
 * so raw flows and consumers of a narrower type work as the callers write them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Flow<T> {

    private final List<Object> items;

    private Flow(List<?> items) {
        this.items = new ArrayList<Object>(items);
    }

    /**
     * A flow of one null item: its consumer still runs once.
     */
    public static Flow<Object> just() {
        return new Flow<Object>(Arrays.asList(new Object[]{null}));
    }

    @SafeVarargs
    public static <T> Flow<T> just(T... items) {
        return new Flow<T>(Arrays.asList(items));
    }

    public static <T> Flow<T> just(List<T> items) {
        return new Flow<T>(items);
    }

    public Flow<T> filter(Predicate predicate) {
        List<Object> kept = new ArrayList<Object>();
        for (Object item : items) {
            if (predicate.apply(item)) {
                kept.add(item);
            }
        }
        return new Flow<T>(kept);
    }

    public <R> Flow<R> map(Function<?, R> function) {
        List<Object> mapped = new ArrayList<Object>();
        for (Object item : items) {
            mapped.add(((Function) function).apply(item));
        }
        return new Flow<R>(mapped);
    }

    /**
     * A FlowTaskNode is delivered as its value, on its token's thread; any other item at once.
     */
    public void subscribe(final Consumer consumer) {
        for (final Object item : items) {
            if (item instanceof FlowTaskNode) {
                ThreadExecutors.run(new ExecRunnable() {
                    @Override
                    public void execute() {
                        consumer.accept(((FlowTaskNode) item).getValue());
                    }
                }, ((FlowTaskNode) item).getToken());
            } else {
                consumer.accept(item);
            }
        }
    }
}
