/*
 * Checks that MD5Utils gives 32-digit lowercase hex digests and dash-free UUIDs.
 */
package com.ld.sport.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MD5UtilsTest {

    @Test
    public void md5KeepsLeadingZerosToThirtyTwoHexDigits() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMD5("abc"));
        // This digest begins with eight zeros, so they must be kept to reach 32 digits.
        assertEquals("0000000018e6137ac2caab16074784a6", MD5Utils.getMD5("jk8ssl"));
    }

    @Test
    public void uuidHasNoDashes() {
        String uuid = MD5Utils.getUUID();
        assertEquals(32, uuid.length());
        assertTrue(uuid.matches("[0-9a-f]{32}"));
    }
}
