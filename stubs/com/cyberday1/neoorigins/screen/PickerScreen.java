// Stand-in for NeoOrigins' PickerScreen: marks a screen as an origin picker.
package com.cyberday1.neoorigins.screen;

public interface PickerScreen {
}
