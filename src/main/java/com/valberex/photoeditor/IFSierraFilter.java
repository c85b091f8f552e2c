package com.valberex.photoeditor;

import android.content.Context;

/** Sierra: faded, warm and soft, with a light vignette. */
public class IFSierraFilter extends IFImageFilter {

    public IFSierraFilter(Context context) {
        // Corners keep about 73% brightness; black maps to about (0.16, 0.15, 0.14).
        super("    c = (contrast(saturation(c, 0.8), 0.8) * vec3(1.05, 1.0, 0.9) + 0.05) * vignette(uv, 0.3);\n");
    }
}
