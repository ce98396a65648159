/*
 * Dispatches permission and gender actions to the rekotlin store that StoreManager holds, and
 * compares the resulting RootState with the expected one. persist then writes the state as JSON
 * under the root-state key in SecureSharedPreferences, and reading it back through fromJson must
 * give an equal state.
 */
package com.allevan.android.goevent.modules.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.store.substate.Bluetooth;
import com.allevan.android.goevent.modules.store.substate.Camera;
import com.allevan.android.goevent.modules.store.substate.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.rekotlin.Store;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

    @Test
    public void storeHoldsDispatchedPermissionsAndPersistWritesThem() {
        Context context = RuntimeEnvironment.getApplication();
        StoreManager manager = StoreManager.Companion.from(context);
        Store<RootState> store = manager.getStore();

        store.dispatch(new UpdateLocationPermission(Location.ALWAYS));
        store.dispatch(new UpdateNotificationPermission(true));
        store.dispatch(new UpdateCameraPermission(Camera.DENIED));
        store.dispatch(new UpdateBluetoothPermission(Bluetooth.OFF));
        // A second location action replaces the first, so the expected state holds DENIED, not
        // ALWAYS.
        store.dispatch(new UpdateLocationPermission(Location.DENIED));
        store.dispatch(new SetGender("female"));

        // Nothing dispatched here sets the last field, so it is expected to stay null;
        // assertEquals relies on RootState's equals.
        RootState expected = new RootState(Location.DENIED, true, Camera.DENIED, Bluetooth.OFF, "female", null);
        assertEquals(expected, store.getState());

        manager.persist();
        // The string comes back null if persist wrote nothing under this key, and the round trip
        // compares it with the same expected state.
        String saved = new SecureSharedPreferences("goevent", context).getString(GOUtils.getRootStateKey(), null);
        assertEquals(expected, RootState.Companion.fromJson(saved));
    }
}
