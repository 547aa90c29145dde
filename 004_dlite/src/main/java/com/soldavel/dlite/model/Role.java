/*
 * Holds a single role name, set once when constructed.
 */
package com.soldavel.dlite.model;

public class Role {

    private final String name;

    public Role(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
