package com.dratetor.router.protocol.function;

/**
 * Marks a share plugin; its presence alone answers isHaveShare.
 */
public interface ShareProtocol {
}
