// Stand-in for NeoOrigins' DragonAltarSuppressor: told whenever an origin picker closes.
package com.cyberday1.neoorigins.client;

public final class DragonAltarSuppressor {
    private static int pickersClosed;

    private DragonAltarSuppressor() {}

    public static void onPickerClosed() {
        pickersClosed++;
    }

    /** How many times a picker closed. */
    public static int pickersClosed() {
        return pickersClosed;
    }
}
