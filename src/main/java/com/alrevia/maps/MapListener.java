/*
 * Callback interface that hands a computed distance to its listener as text.
 */
package com.alrevia.maps;

import java.util.EventListener;

public interface MapListener extends EventListener {
    void onDistanceCalculated(String distance);
}
