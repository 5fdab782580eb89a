package app.net;

import android.os.Bundle;

import core.base.c_2;
import core.exception.a_2;

public class NoOpCallback<T> implements c_2<T> {

    @Override
    public void b(T onSuccess, Bundle qbResponse) {
        // no-op
    }

    @Override
    public void a(a_2 e) {
        // no-op
    }
}
