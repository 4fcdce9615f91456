/*
 * Carries a read-only id; with no setter, reflection fills it.
 */
package com.pritalia.datas.bean;

public class User {

    private String id;

    public String getId() {
        return id;
    }
}
