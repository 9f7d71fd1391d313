package com.bravizo.lib.model.db;

/**
 * A document the user has read.
 */
public class M_ReadingLog extends M_Doc {
}
