package com.dratetor.router.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list kept in priority order: higher priorities first, equal ones in the order they came.
 */
public class PriorityList<E> extends ArrayList<E> {

    private final List<Integer> priorities = new ArrayList<Integer>();

    public synchronized void add(E element, int priority) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        priorities.add(index, priority);
        add(index, element);
    }
}
