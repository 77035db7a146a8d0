/*
 * Binds AdsMessengerService under Robolectric, wraps its binder in a Messenger and sends it
 * numbered messages that carry an ad id. Each reply is recorded, and the tests check which ones
 * arrive.
 */
package com.facebook.ads.internal.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** A client binds the ad-network messenger service and talks to it by messages. */
@RunWith(RobolectricTestRunner.class)
public class AdsMessengerServiceTest {

    private final List<String> replies = new ArrayList<>();
    private Messenger service;
    private Messenger client;

    @Before
    public void bind() {
        ShadowChoreographer.setPaused(true);
        AdsMessengerService bound = Robolectric.buildService(AdsMessengerService.class).create().bind().get();
        service = new Messenger(bound.onBind(new Intent()));
        client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each reply is logged as its what code, a space and the ad id from its data, for
                // example "1015 ad-1".
                replies.add(msg.what + " " + msg.getData().getString("STR_AD_ID_KEY"));
            }
        });
    }

    private void send(int what, String adId) throws RemoteException {
        Message msg = Message.obtain(null, what);
        Bundle data = new Bundle();
        data.putString("STR_AD_ID_KEY", adId);
        data.putString("STR_PLACEMENT_KEY", "placement");
        msg.setData(data);
        msg.replyTo = client;
        service.send(msg);
        // Idles the main looper for 10 ms of simulated time, so the service handles the message,
        // and any reply is delivered, before the next send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void registeredClientIsAnsweredOnItsMessenger() throws RemoteException {
        send(1, "ad-1");
        send(1010, "ad-1");
        send(1011, "ad-1");

        // Only 1010 and 1011 for the id sent with 1 are answered, with 1015 and 1016 in turn;
        // message 1 itself gets no reply.
        assertEquals(Arrays.asList("1015 ad-1", "1016 ad-1"), replies);
    }

    @Test
    public void idWithNoRegisteredClientGetsNoReply() throws RemoteException {
        send(1, "ad-1");
        send(1010, "ad-2");
        send(1011, "ad-2");
        send(2, "ad-1");
        // This is sent after a 2 for ad-1, and it also gets no reply.
        send(1010, "ad-1");

        assertEquals(Collections.emptyList(), replies);
    }
}
