package com.valberex.photoeditor;

/** One entry of the effect strip: its name and its thumbnail. */
public class ImageEffect {

    private final String effectName;
    /**
     * A drawable resource id, which the adapter passes to ImageView.setImageResource.
     */
    private final int drawable;

    public ImageEffect(String effectName, int drawable) {
        this.effectName = effectName;
        this.drawable = drawable;
    }

    public String getEffectName() {
        return effectName;
    }

    public int getDrawable() {
        return drawable;
    }
}
