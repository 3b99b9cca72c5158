/*
 * Puts several unrelated roles behind one class, with $r8$classId choosing the behaviour of zza
 * per instance. The six static instances read boolean measurement flags through zza. create hands
 * a GmsRpc to AnalyticsConnectorRegistrar, and the MDC methods do nothing. Two static helpers turn
 * an OkHttp protocol list into names and into length-prefixed bytes, where concatLengthPrefixed
 * builds on alpnProtocolNames. processRegistrar copies a registrar's components and rewraps the
 * named ones.
 */
package org.slf4j.helpers;

import androidx.compose.foundation.text.TextLinkScope$$ExternalSyntheticLambda9;

import com.google.android.gms.internal.measurement.zzahk;
import com.google.android.gms.internal.measurement.zzahm;
import com.google.android.gms.internal.measurement.zzahn;
import com.google.android.gms.internal.measurement.zzahp;
import com.google.android.gms.internal.measurement.zzahz;
import com.google.android.gms.internal.measurement.zzaib;
import com.google.android.gms.internal.measurement.zzaif;
import com.google.android.gms.internal.measurement.zzaih;
import com.google.android.gms.internal.measurement.zzail;
import com.google.android.gms.internal.measurement.zzain;
import com.google.android.gms.measurement.internal.zzbo;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.messaging.GmsRpc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt__IterablesKt;

import okhttp3.Protocol;

import okio.Buffer;

import org.slf4j.spi.MDCAdapter;

public final class NOPMDCAdapter implements zzbo, ComponentFactory, MDCAdapter {
    /**
     * These shared instances carry ids 1 to 6. Ids 5 and 6 both fall through to the default branch
     * of zza.
     */
    public static final NOPMDCAdapter zza = new NOPMDCAdapter(1);
    public static final NOPMDCAdapter zza$1 = new NOPMDCAdapter(2);
    public static final NOPMDCAdapter zza$2 = new NOPMDCAdapter(3);
    public static final NOPMDCAdapter zza$3 = new NOPMDCAdapter(4);
    public static final NOPMDCAdapter zza$4 = new NOPMDCAdapter(5);
    public static final NOPMDCAdapter zza$5 = new NOPMDCAdapter(6);
    public final int $r8$classId;

    public NOPMDCAdapter(int i) {
        this.$r8$classId = i;
    }

    /**
     * Drops HTTP_1_0 and maps the rest to their protocol strings, keeping order. For example,
     * [HTTP_1_0, HTTP_1_1, HTTP_2] gives ["http/1.1", "h2"].
     */
    public static ArrayList alpnProtocolNames(List list) {
        // getClass() makes a null list throw at once, before any work is done.
        list.getClass();
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            Protocol protocol = (Protocol) obj;
            if (protocol != Protocol.HTTP_1_0) {
                arrayList.add(obj);
            }
        }
        // The result is presized to the filtered count, since every surviving entry yields exactly
        // one name.
        ArrayList arrayList2 = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((Protocol) it.next()).protocol);
        }
        return arrayList2;
    }

    public static byte[] concatLengthPrefixed(List list) {
        list.getClass();
        Buffer buffer = new Buffer();
        Iterator it = alpnProtocolNames(list).iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // Each name is written as one length byte followed by its UTF-8 text. For example,
            // ["h2"] becomes the bytes 2, 'h', '2', and an empty list gives an empty array.
            buffer.writeByte(str.length());
            buffer.writeUtf8(str);
        }
        // readByteArray drains the buffer, returning everything written so far.
        return buffer.readByteArray();
    }

    // Reads the measurement flag selected by $r8$classId
    @Override // com.google.android.gms.measurement.internal.zzbo
    public Object zza() {
        switch (this.$r8$classId) {
            case 1: {
                List flagList = zzfy.zzbk;
                zzahp instance = (zzahp) zzahn.zza.zzb.instance;
                return (Boolean) zzahp.zza.get();
            }
            case 2: {
                List flagList = zzfy.zzbk;
                zzahm instance = (zzahm) zzahk.zza.zzb.instance;
                return (Boolean) zzahm.zza.get();
            }
            case 3: {
                List flagList = zzfy.zzbk;
                zzaif.zza.get();
                // This flag is built by name on each call, rather than read from a held static as
                // in the other cases.
                return (Boolean) zzaih.zza.zza("measurement.rb.attribution.client2", 1, true).get();
            }
            case 4: {
                List flagList = zzfy.zzbk;
                zzain instance = (zzain) zzail.zza.zzb.instance;
                return (Boolean) zzain.zzb.get();
            }
            // Covers ids 5 and 6 and any other id, boxing the flag into a fresh Boolean.
            default: {
                zzaib instance = (zzaib) zzahz.zza.zzb.instance;
                boolean booleanValue = (Boolean) zzaib.zza.get();
                return new Boolean(booleanValue);
            }
        }
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(GmsRpc gmsRpc) {
        return AnalyticsConnectorRegistrar.zza(gmsRpc);
    }

    @Override // org.slf4j.spi.MDCAdapter
    public void clear() {
    }

    /**
     * Output keeps input order. Components with a null name pass through unchanged. Named ones are
     * rebuilt with every field kept except the factory, which becomes a lambda holding the name
     * and the original component.
     */
    public List processRegistrar(ComponentRegistrar registrar) {
        ArrayList list = new ArrayList();
        for (Component component : (List<Component>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                TextLinkScope$$ExternalSyntheticLambda9 lambda = new TextLinkScope$$ExternalSyntheticLambda9(name, 17, component);
                component = new Component(name, component.providedInterfaces, component.dependencies, component.instantiation, component.type, lambda, component.publishedEvents);
            }
            list.add(component);
        }
        return list;
    }

    @Override // org.slf4j.spi.MDCAdapter
    public Map getCopyOfContextMap() {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }

    @Override // org.slf4j.spi.MDCAdapter
    public void setContextMap(Map map) {
    }
}
