/*
 * String constants kept in one class so every caller uses identical key text. Changing a value
 * means lookups no longer find data stored under the old string.
 */
package com.alrevia.utilities;

public class SharedPreferencesKeys {
    public static final String Register = "REGISTER";
    public static final String RegisterSocial = "SocialRegister";
    public static final String SendVotes = "BelgaumGanpatiSendVotes";
    public static final String EnableDisableVotes = "BelgaumGanpatiEnableDisableVotes";
    public static final String NotificationCount = "BelgaumGanpatiNotificationIndex";
    public static final String UpdateAvailable = "AppChathurthiUpdateAvailable";
}
