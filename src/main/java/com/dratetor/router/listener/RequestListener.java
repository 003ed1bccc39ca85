package com.dratetor.router.listener;

/**
 * Handed to the game with a channel's request, for the game's own answer to the channel.
 */
public interface RequestListener {
}
