/*
 * Callback used by DownloadLogo and Webservices to hand back a finished task's text result.
 */
package com.alrevia.utilities;

import java.util.EventListener;

public interface AsyncListner extends EventListener {
    void onComplete(String result);
}
