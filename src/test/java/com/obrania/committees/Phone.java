package com.obrania.committees;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stands in for the phone's SMS service, which the host lacks: it gives SmsManager a
 * subscription, so that MemberEdit's notice is divided and sent. Every test has it
 * (robolectric.properties), as SmsManager's one instance outlives a test.
 */
@Implements(SmsManager.class)
public class Phone extends ShadowSmsManager {

    @Implementation
    protected int getSubscriptionId() {
        return 1;
    }
}
