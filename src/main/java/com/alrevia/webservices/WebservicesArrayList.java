/*
 * Holds one name and one value for a web service post; both are null until set.
 */
package com.alrevia.webservices;

/**
 * One name/value field of a web service post.
 */
public class WebservicesArrayList {
    String name;
    String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
