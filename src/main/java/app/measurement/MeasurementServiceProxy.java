/*
 * Client-side stub that turns each IMeasurementService call into a Parcel, written in a fixed
 * argument order and handed to the inherited helpers with a per-method number. Every method first
 * obtains its request parcel from T(). Methods with a return value take a reply parcel from Q1,
 * build the result with Android Parcel readers or creators, recycle the reply and return the
 * result. The void ones pass the parcel to P2 and read nothing back. RemoteException is never
 * caught here and reaches the caller.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.tc;
import com.google.android.gms.internal.measurement.g0_2;

import java.util.List;

public final class MeasurementServiceProxy extends tc implements IMeasurementService {

    public MeasurementServiceProxy(IBinder binder) {
        // The binder and the interface name string go to the superclass along with the number 3.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 3);
    }

    @Override
    public final void logEventWithTimestamp(long timestamp, String name, String origin, String event) throws RemoteException {
        Parcel parcel = T();
        parcel.writeLong(timestamp);
        parcel.writeString(name);
        parcel.writeString(origin);
        parcel.writeString(event);
        P2(parcel, 10);
    }
    @Override
    public final void logRawEvent(RawEvent event, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, event);
        g0_2.c(parcel, metadata);
        P2(parcel, 1);
    }
    @Override
    public final List getConditionalPropertiesByOrigin(String origin, String appId, String name) throws RemoteException {
        Parcel parcel = T();
        parcel.writeString(origin);
        parcel.writeString(appId);
        parcel.writeString(name);
        // Recycle comes only after createTypedArrayList has built new ConditionalUserProperty
        // objects, so the returned list does not depend on the reply parcel.
        Parcel reply = Q1(parcel, 17);
        List result = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return result;
    }
    @Override
    public final String getGmpAppId(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        Parcel reply = Q1(parcel, 11);
        // readString yields null if a null string was written into the reply.
        String result = reply.readString();
        reply.recycle();
        return result;
    }
    @Override
    public final void setUserProperty(UserAttribute property, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, property);
        g0_2.c(parcel, metadata);
        P2(parcel, 2);
    }
    @Override
    public final AppInstanceInfo getAppInstanceInfo(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        Parcel reply = Q1(parcel, 21);
        // A single object is read back through g0_2.a with the AppInstanceInfo creator and cast.
        AppInstanceInfo info = (AppInstanceInfo) g0_2.a(reply, AppInstanceInfo.CREATOR);
        reply.recycle();
        return info;
    }
    @Override
    public final void getLastEvent(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        P2(parcel, 6);
    }
    @Override
    public final List getUserProperties(String appId, String prefix, boolean includeInternal, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        parcel.writeString(appId);
        parcel.writeString(prefix);
        // The boolean travels as an int because writeInt is used: includeInternal=false writes 0
        // between prefix and metadata, true writes 1.
        parcel.writeInt(includeInternal ? 1 : 0);
        g0_2.c(parcel, metadata);
        Parcel reply = Q1(parcel, 14);
        List result = reply.createTypedArrayList(UserAttribute.CREATOR);
        reply.recycle();
        return result;
    }
    @Override
    public final void clearConditionalProperties(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        P2(parcel, 26);
    }
    @Override
    public final void resetAnalyticsData(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        P2(parcel, 20);
    }
    @Override
    public final void setDefaultEventParameters(Bundle bundle, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, bundle);
        g0_2.c(parcel, metadata);
        P2(parcel, 28);
    }
    @Override
    public final void setConditionalProperty(ConditionalUserProperty property, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, property);
        g0_2.c(parcel, metadata);
        P2(parcel, 12);
    }
    @Override
    public final List queryUserProperties(String appId, String prefix, String origin, boolean includeInternal) throws RemoteException {
        Parcel parcel = T();
        parcel.writeString(appId);
        parcel.writeString(prefix);
        parcel.writeString(origin);
        parcel.writeInt(includeInternal ? 1 : 0);
        Parcel reply = Q1(parcel, 15);
        List result = reply.createTypedArrayList(UserAttribute.CREATOR);
        reply.recycle();
        return result;
    }
    @Override
    public final void getAppInstanceId(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        P2(parcel, 4);
    }
    @Override
    public final void resetData(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        P2(parcel, 18);
    }
    @Override
    public final void deleteAllData(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        P2(parcel, 27);
    }
    @Override
    public final void setConsent(AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        P2(parcel, 25);
    }
    @Override
    public final byte[] getSerializedEvent(RawEvent event, String appId) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, event);
        parcel.writeString(appId);
        Parcel reply = Q1(parcel, 9);
        // createByteArray allocates a new array, so recycling the reply afterwards leaves the
        // returned bytes intact.
        byte[] result = reply.createByteArray();
        reply.recycle();
        return result;
    }
    @Override
    public final void logEvent(Bundle properties, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, properties);
        g0_2.c(parcel, metadata);
        P2(parcel, 19);
    }
    @Override
    public final List getConditionalProperties(String appId, String prefix, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        parcel.writeString(appId);
        parcel.writeString(prefix);
        g0_2.c(parcel, metadata);
        Parcel reply = Q1(parcel, 16);
        List result = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return result;
    }
    @Override
    public final List getEventTriggers(Bundle bundle, AppMetadata metadata) throws RemoteException {
        Parcel parcel = T();
        g0_2.c(parcel, metadata);
        g0_2.c(parcel, bundle);
        Parcel reply = Q1(parcel, 24);
        List result = reply.createTypedArrayList(EventTrigger.CREATOR);
        reply.recycle();
        return result;
    }
}
