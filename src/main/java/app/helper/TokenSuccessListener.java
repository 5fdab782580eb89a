package app.helper;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenSuccessListener implements d.e.b.b.l.f_2 {
    public final FirebaseMessaging firebaseMessaging;
    public TokenSuccessListener(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }
    @Override
    public final void a(Object object) {
        FirebaseMessaging firebaseMessaging = this.firebaseMessaging;
        d.e.d.p.w subscriber = (d.e.d.p.w) object;
        if (firebaseMessaging.b.m() && subscriber.h.a() != null) {
            boolean running;
            synchronized (subscriber) {
                running = subscriber.g;
            }
            if (!running) {
                subscriber.h(0L);
            }
        }
    }
}
