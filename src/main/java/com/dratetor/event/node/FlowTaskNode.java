package com.dratetor.event.node;

import com.dratetor.event.task.ThreadToken;

/**
 * An item that is delivered to the consumer as its value, on the thread its token names.
 */
public class FlowTaskNode {

    private Object value;
    private ThreadToken token;

    public FlowTaskNode(Object value, ThreadToken token) {
        this.value = value;
        this.token = token;
    }

    public Object getValue() {
        return value;
    }

    public ThreadToken getToken() {
        return token;
    }
}
