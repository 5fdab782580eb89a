package app.helper;

import d.e.b.a.e_2;

public final class NoOpRegistrar implements e_2 {
    public static final e_2 instance = new NoOpRegistrar();
}
