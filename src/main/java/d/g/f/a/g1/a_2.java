package d.g.f.a.g1;

import android.util.Log;

import d.g.f.a.f0;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
    public static a_2 b;
    // Sub-tags whose output is suppressed.
    public static Set<String> c = new HashSet<>();
    public final String a;

    public static a_2 c(String tag) {
        synchronized (a_2.class) {
            if (b == null) {
                b = new a_2(tag);
            }
        }
        return b;
    }

    public a_2(String tag) {
        this.a = tag;
    }

    public void a(String subTag, String message) {
        if (f0.d && !c.contains(subTag)) {
            Log.d(a + "." + subTag, message);
        }
    }

    public void b(String subTag, String message) {
        if (f0.d && !c.contains(subTag)) {
            Log.e(a + "." + subTag, message);
        }
    }

    public void d(String subTag, String message) {
        if (f0.d && !c.contains(subTag)) {
            Log.w(a + "." + subTag, message);
        }
    }
}
