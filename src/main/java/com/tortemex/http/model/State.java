/*
 * Download task state; FINISH is the only value defined.
 */
package com.tortemex.http.model;

/**
 * State of a download task; the reader marks a finished book download with FINISH.
 */
public enum State {
    FINISH
}
