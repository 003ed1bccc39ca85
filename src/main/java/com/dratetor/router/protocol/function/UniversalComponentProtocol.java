package com.dratetor.router.protocol.function;

import com.dratetor.router.utils.Params;

/**
 * General game data transmission.
 */
public interface UniversalComponentProtocol {

    void sendMessage(Params params);
}
