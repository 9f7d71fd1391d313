/*
 * Holds the username that library rows record and queries filter by.
 */
package com.bravizo.lib.model.db;

/**
 * The current user; one who has not signed in has an empty username.
 */
public class M_User {
    private String username = "";

    public String getUsername() {
        return username;
    }
}
