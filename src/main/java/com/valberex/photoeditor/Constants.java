package com.valberex.photoeditor;

/**
 * Compile-time switches; static final booleans are inlined wherever they are read.
 */
public class Constants {
    /** Shows the interstitial when the editor opens and after each new crop. */
    public static final boolean MAIN_INTERSTITIAL = true;
}
