package com.valberex.photoeditor;

import android.content.Context;

/** 1977: faded rose tint over slightly richer colour. */
public class IF1977Filter extends IFImageFilter {

    public IF1977Filter(Context context) {
        // Black maps to (0.15, 0.05, 0.08), white to about (1.0, 0.9, 0.93).
        super("    c = saturation(c, 1.2) * 0.85 + vec3(0.15, 0.05, 0.08);\n");
    }
}
