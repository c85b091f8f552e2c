package com.valberex.photoeditor;

import android.content.Context;

/** Lomo: saturated, contrasty colour with dark corners. */
public class IFLomoFilter extends IFImageFilter {

    public IFLomoFilter(Context context) {
        // Corners keep about 36% brightness; within 0.3 of the centre nothing darkens.
        super("    c = contrast(saturation(c, 1.5), 1.3) * vignette(uv, 0.7);\n");
    }
}
