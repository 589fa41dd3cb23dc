/*
 * Process-wide settings read by the audio, tone, menu and preference code.
 */
package com.torritor.hell;

public class Config {
    public static int carrier = 1800;
    public static boolean bandpass=false;
    public static float getCarrier() {
        return carrier;
    }
}
