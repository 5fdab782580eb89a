/*
 * A Firebase ComponentRegistrar with no members of its own, exposed through one shared static
 * instance.
 */
package app.helper;

import com.google.firebase.components.ComponentRegistrar;

public final class NoOpRegistrar implements ComponentRegistrar {
    public static final ComponentRegistrar instance = new NoOpRegistrar();
}
