// Stand-in for a Firebase component registrar type.
package com.google.firebase.components;

public interface ComponentRegistrar {
}
