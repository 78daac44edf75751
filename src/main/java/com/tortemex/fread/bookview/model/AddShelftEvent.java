package com.tortemex.fread.bookview.model;

/**
 * Posted when the reader adds the open book to the shelf.
 */
public class AddShelftEvent {
}
