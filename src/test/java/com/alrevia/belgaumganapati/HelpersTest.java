/*
 * Checks helpers that need no server, all against the test application context: the base64 round
 * trip, the network check on Robolectric's shadow connectivity manager, the app folders with their
 * .nomedia markers, and the shape of the two date strings.
 */
package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alrevia.database.DatabaseDetail;
import com.alrevia.utilities.LocalPath;
import com.alrevia.utilities.Validations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The public helpers that need no network. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void base64PairRoundTrips() {
        String encoded = Global.encodeBase64String("Ganapati Bappa");
        // The expected encoding ends in a newline, and the decode on the next line has to accept
        // it.
        assertEquals("R2FuYXBhdGkgQmFwcGE=\n", encoded);
        assertEquals("Ganapati Bappa", Global.decodeBase64String(encoded));
    }

    @Test
    public void networkIsConnectedOnlyWithAnActiveNetwork() {
        // The first check passes with no setup, so the shadow connectivity manager starts with an
        // active network. Clearing its active network info is what turns the result false.
        assertTrue(Validations.isNetworkConnected(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Validations.isNetworkConnected(context));
    }

    @Test
    public void localPathFoldersAreMadeWithNoMediaMarkers() {
        // This call makes the folder chain under the application path and returns the regular
        // folder's path.
        String regular = LocalPath.getGanapatiRegular(context);
        assertTrue(regular, regular.endsWith("/Belgaum Ganapati/Ganapati/regular"));
        assertTrue(new File(regular, ".nomedia").exists());
        assertTrue(new File(LocalPath.getApplicationPath(context), ".nomedia").exists());
        // Only a folder that is made gets the marker; one that is there is left as it is.
        new File(regular, ".nomedia").delete();
        assertEquals(regular, LocalPath.getGanapatiRegular(context));
        assertFalse(new File(regular, ".nomedia").exists());
    }

    @Test
    public void datesAreZeroPaddedWithAFullYear() {
        // Every field has a fixed width, so a single-digit month or second must be zero padded.
        // The transaction form swaps the separators for underscores and starts with one.
        assertTrue(DatabaseDetail.getDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(DatabaseDetail.getTransactionDateTime().matches("_\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}"));
    }
}
