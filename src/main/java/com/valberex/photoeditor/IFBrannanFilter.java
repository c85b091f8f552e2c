package com.valberex.photoeditor;

import android.content.Context;

/** Brannan: hard contrast, low saturation, a metallic yellow cast. */
public class IFBrannanFilter extends IFImageFilter {

    public IFBrannanFilter(Context context) {
        // Contrast 1.4 sends values below about 0.14 to black after the clamp.
        super("    c = contrast(saturation(c, 0.6), 1.4) * vec3(1.05, 1.02, 0.82);\n");
    }
}
