/*
 * Tells whether the maker name contains HUAWEI, ignoring case via Locale.ROOT.
 */
package com.tech.zkai.permission.rom;

import android.os.Build;

import java.util.Locale;

public class RomUtils {

    public static boolean checkIsHuaweiRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase(Locale.ROOT).contains("HUAWEI");
    }
}
