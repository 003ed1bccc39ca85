package com.dratetor.router.model;

/**
 * The age group that the channel's real-name check answers.
 */
public enum AuthStatus {
    ADULT, NONAGE, YOUNG
}
