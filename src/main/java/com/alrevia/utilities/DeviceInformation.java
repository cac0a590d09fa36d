/*
 * Returns the device id from the telephony service; Android gives it only with the phone-state
 * permission and may return null on devices without telephony.
 */
package com.alrevia.utilities;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about this device that the web service asks for.
 */
public class DeviceInformation {

    public static String getImei(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
