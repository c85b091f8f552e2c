package com.valberex.photoeditor;

import android.content.Context;

/** Sutro: dark, muted purple-brown with heavy corners. */
public class IFSutroFilter extends IFImageFilter {

    public IFSutroFilter(Context context) {
        // Corners keep about 27% brightness, the strongest vignette of these looks.
        super("    c = contrast(saturation(c, 0.5) * vec3(0.9, 0.8, 0.85), 1.2) * vignette(uv, 0.8);\n");
    }
}
