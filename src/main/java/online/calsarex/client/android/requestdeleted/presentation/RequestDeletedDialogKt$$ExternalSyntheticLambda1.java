/*
 * One adapter class serves many single-method interfaces. Each instance holds a selector in
 * $r8$classId and one captured object in f$0, and every interface method casts f$0 and forwards to
 * a helper. Only some methods branch on the selector; the rest always forward the same way. An
 * instance therefore works only through the method that matches its selector and captured type;
 * any other call fails the cast with ClassCastException.
 */
package online.calsarex.client.android.requestdeleted.presentation;

import android.graphics.drawable.Drawable;
import android.view.Display;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.channels.ProducerScope;

import okhttp3.EventListener;
import okhttp3.EventListener$Factory;
import okhttp3.internal.connection.RealCall;

import yads.bo1;
import yads.bq2;
import yads.c06;
import yads.c62;
import yads.cj0;
import yads.ct1;
import yads.dc3;
import yads.eq2;
import yads.f03;
import yads.fc3;
import yads.gd5;
import yads.gs4;
import yads.h84;
import yads.hb4;
import yads.iw4;
import yads.iz3;
import yads.jb4;
import yads.jz3;
import yads.kd6;
import yads.kg6;
import yads.ks3;
import yads.kw;
import yads.ky2;
import yads.lq;
import yads.ne;
import yads.ni0;
import yads.nt;
import yads.p15;
import yads.pd6;
import yads.pe;
import yads.q15;
import yads.q85;
import yads.t04;
import yads.tt3;
import yads.ub0;
import yads.ub6;
import yads.ut4;
import yads.v13;
import yads.vb4;
import yads.vy3;
import yads.vz2;
import yads.wo5;
import yads.ye6;
import yads.yn0;

public final /* synthetic */ class RequestDeletedDialogKt$$ExternalSyntheticLambda1 implements EventListener$Factory, Provider, tt3, nt, lq, v13, dc3, kg6, ct1, gd5, iz3, hb4, kw, kd6, ni0, q85, ut4, q15 {
    /**
     * Fixed at construction; the switching methods choose their branch from it, and any unlisted
     * value falls to the default branch.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * Sole captured value; its runtime type must match the cast in whichever method is called.
     */
    public final /* synthetic */ Object f$0;

    public /* synthetic */ RequestDeletedDialogKt$$ExternalSyntheticLambda1(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override
    public final void a_3() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        // Selectors 15 and 18 go to named helpers; every other value reaches ub6.a, which casts
        // f$0 to ub6 first.
        switch (i) {
            case 15:
                gs4.a((gs4) obj);
                return;
            case 18:
                ks3.a((vb4) obj);
                return;
            default:
                ub6.a((ub6) obj);
                return;
        }
    }

    public final Object apply(Object obj) {
        // No selector check: f$0 is always taken as f03 and the argument as c06.
        return ((f03) this.f$0).a((c06) obj);
    }

    public final EventListener create(RealCall call) {
        // Ignores the call and returns the same captured listener, so every call made through this
        // factory shares one EventListener instance.
        return (EventListener) this.f$0;
    }

    public final Object get() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        // Selector 2 hands f$0 to bo1.e; any other value treats f$0 as a TextView.
        switch (i) {
            case 2:
                return bo1.e((bo1) obj);
            default:
                return wo5.a((TextView) obj);
        }
    }

    public final void invoke(Object obj) {
        int i = this.$r8$classId;
        Object captured = this.f$0;
        // Selectors 3, 4, 6 and 7 pass the argument as iw4 to the same static bq2.a with different
        // captured types, 5 calls the captured bq2 itself, 10 pairs ne with pe, and every unlisted
        // selector goes to eq2.a with t04.
        switch (i) {
            case 3:
                bq2.a((yn0) captured, (iw4) obj);
                return;
            case 4:
                bq2.a((ub0) captured, (iw4) obj);
                return;
            case 5:
                ((bq2) captured).a((iw4) obj);
                return;
            case 6:
                bq2.a((h84) captured, (iw4) obj);
                return;
            case 7:
                bq2.a((ye6) captured, (iw4) obj);
                return;
            case 10:
                cj0.a((ne) captured, (pe) obj);
                return;
            default:
                eq2.a((t04) captured, (iw4) obj);
                return;
        }
    }

    public final long a(long value) {
        return ((ky2) this.f$0).a(value);
    }

    public final List a() {
        return c62.a((ArrayList) this.f$0);
    }

    public final String a_4() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        // Selector 16 reads the string from a jb4; any other value reads it from a ks3.
        switch (i) {
            case 16:
                return jb4.a((jb4) obj);
            default:
                return ks3.b((ks3) obj);
        }
    }

    public final int a(Object obj) {
        return jz3.a((vz2) this.f$0, (vy3) obj);
    }

    public final void a(long first, long second, long third) {
        ((p15) this.f$0).a(first, second, third);
    }

    public final void a(Drawable drawable) {
        fc3.a((ProducerScope) this.f$0, drawable);
    }

    public final void a(Display display) {
        ((pd6) this.f$0).a(display);
    }
}
