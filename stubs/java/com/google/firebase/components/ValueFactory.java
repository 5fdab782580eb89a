// Stand-in for Firebase's component model: a factory that yields one fixed value.
package com.google.firebase.components;

public class ValueFactory {
    public final Object value;

    public ValueFactory(Object value) {
        this.value = value;
    }
}
