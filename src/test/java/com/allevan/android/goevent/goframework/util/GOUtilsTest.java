/*
 * Checks the mapping between GOUtils.BaseType values and their singular and plural names in both
 * directions. An unknown name falls back to EVENT, and LIVENATION_AD has no name, so it gives
 * null.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GOUtilsTest {

    @Test
    public void typeNamesGoBothWays() {
        assertEquals("date", GOUtils.getNameForType(GOUtils.BaseType.DATE));
        assertEquals("dates", GOUtils.getPluralNameForType(GOUtils.BaseType.DATE));
        assertEquals(GOUtils.BaseType.DATE, GOUtils.getTypeForName("date"));
        assertEquals(GOUtils.BaseType.VENUE, GOUtils.getTypeForName("venue"));
        assertEquals(GOUtils.BaseType.EVENT, GOUtils.getTypeForName("unknown"));
        assertNull(GOUtils.getNameForType(GOUtils.BaseType.LIVENATION_AD));
    }
}
