/*
 * A binder that answers the advertising-id request in Robolectric runs. install registers it as
 * the service bound for the same intent AdvertisingIdClient sends, and onTransact writes the reply
 * in the order the client reads it.
 */
package com.example.lin.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the device's Google Play services advertising-id service, which this machine
 * lacks: a binder that answers the id request, registered for the service's bind intent.
 */
public class AdIdService extends Binder {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String adId;

    private AdIdService(String adId) {
        this.adId = adId;
    }

    public static void install(Application application, String adId) {
        // The action and package must equal those in AdvertisingIdClient, or bindService there
        // finds no service.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"),
                new AdIdService(adId));
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface throws SecurityException if the client wrote a different token. The
        // no-exception marker must come before the string because the client calls readException
        // first.
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        reply.writeString(adId);
        return true;
    }
}
