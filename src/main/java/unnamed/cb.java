/*
 * Declares an abstract base with one settable ab slot, abstract query and action methods, and
 * nested callback types. d() lazily falls back to the shared static DEFAULT_INSTANCE when nothing
 * was set through a(ab), so it never returns null, and a later a(null) makes d() install the
 * default again. Nested b declares abstract callbacks that each receive the calling cb and a
 * Fragment, some also a Context, Bundle or View. c has a single no-argument method and a declares
 * none.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class cb {
    /**
     * One instance shared by every cb whose d() falls back to the default.
     */
    public static final ab DEFAULT_INSTANCE = new ab();
    public ab instance = null;

    public void a(ab instance) {
        this.instance = instance;
    }

    public ab d() {
        if (this.instance == null) {
            this.instance = DEFAULT_INSTANCE;
        }
        return this.instance;
    }

    public abstract Fragment a(String tag);

    public abstract ib a();

    public abstract void a(int first, int second);

    public abstract void a(String text, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract boolean b();

    public abstract int c();

    public abstract List<Fragment> e();

    public abstract boolean f();

    public static abstract class b {
        public abstract void a(cb manager, Fragment fragment);

        public abstract void a(cb manager, Fragment fragment, Context context);

        public abstract void a(cb manager, Fragment fragment, Bundle bundle);

        public abstract void a(cb manager, Fragment fragment, View view, Bundle bundle);

        public abstract void b(cb manager, Fragment fragment);

        public abstract void b(cb manager, Fragment fragment, Context context);

        public abstract void b(cb manager, Fragment fragment, Bundle bundle);

        public abstract void c(cb manager, Fragment fragment);

        public abstract void c(cb manager, Fragment fragment, Bundle bundle);

        public abstract void d(cb manager, Fragment fragment);

        public abstract void d(cb manager, Fragment fragment, Bundle bundle);

        public abstract void e(cb manager, Fragment fragment);

        public abstract void f(cb manager, Fragment fragment);

        public abstract void g(cb manager, Fragment fragment);
    }

    public static interface c {
        public void a();
    }

    public static interface a {
    }

}
