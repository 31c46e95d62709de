/*
 * Naming styles that AliasGenerator switches on when it builds a new alias.
 */
package com.prirenex.anonymousnames.client;

public enum AliasMode {
    CODE,
    USERNAMES,
    WORDS,
    NAMES,
    HACKER,
    MILITARY,
    CYBERPUNK,
    ROMAN,
    ENCRYPTED,
    SWEAT,
    UNICODE,
    AI
}
