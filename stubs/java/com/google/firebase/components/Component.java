// Stand-in for Firebase's component model: a component of a type, made by a factory.
package com.google.firebase.components;

public class Component<T> {
    public final Class<T> type;
    public final int kind;
    public final ValueFactory factory;

    public Component(Builder<T> builder) {
        this.type = builder.type;
        this.kind = builder.kind;
        this.factory = builder.factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type);
    }

    public static class Builder<T> {
        public final Class<T> type;
        /** 1 for a member of a set of components. */
        public int kind;
        public ValueFactory factory;

        public Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T> factory(ValueFactory factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            return new Component<>(this);
        }
    }
}
