package com.valberex.photoeditor;

import android.content.Context;

/** Toaster: burnt orange warmth, bright centre and dark corners. */
public class IFToasterFilter extends IFImageFilter {

    public IFToasterFilter(Context context) {
        // Corners keep about 45% brightness; the tint is added before contrast.
        super("    c = contrast(c * vec3(1.15, 0.95, 0.7) + vec3(0.08, 0.02, 0.0), 1.15) * vignette(uv, 0.6);\n");
    }
}
