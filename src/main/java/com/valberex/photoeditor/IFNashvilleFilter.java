package com.valberex.photoeditor;

import android.content.Context;

/** Nashville: soft contrast, lifted blacks, a peach and pink tint. */
public class IFNashvilleFilter extends IFImageFilter {

    public IFNashvilleFilter(Context context) {
        // Black maps to about (0.18, 0.12, 0.18), lifting the darkest tones.
        super("    c = contrast(c, 0.85) * vec3(1.0, 0.9, 0.75) + vec3(0.1, 0.05, 0.12);\n");
    }
}
