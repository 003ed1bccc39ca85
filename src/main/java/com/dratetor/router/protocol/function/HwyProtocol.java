package com.dratetor.router.protocol.function;

/**
 * Marks a self-update plugin; its presence alone answers isSelfUpdate.
 */
public interface HwyProtocol {
}
