package app.storage;

import r.l0;

import t.a0;
import t.d;
import t.f;

public final class EmptyCallback implements f<l0> {

    @Override
    public void a(d<l0> call, a0<l0> response) {
    }

    @Override
    public void b(d<l0> call, Throwable t) {
    }
}
