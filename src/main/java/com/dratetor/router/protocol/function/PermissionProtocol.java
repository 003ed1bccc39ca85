package com.dratetor.router.protocol.function;

/**
 * A permission provider plugin.
 */
public interface PermissionProtocol {

    boolean hasSelfPermissions(String[] permissions);
}
