/*
 * Binds each ImageEffect to an inflated effect_button row with its thumbnail and name, and paints
 * the row amber when its ItemClicked flag is set. The adapter only reads the flags while binding.
 * initClickEffect clears them and callers set them from outside, so rows change colour only when
 * they are rebound.
 */
package com.valberex.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/** The effect strip: one thumbnail and name per effect, the selected one highlighted. */
public class EffectButtonAdapter extends RecyclerView.Adapter<EffectButtonAdapter.ViewHolder> {

    private final Context context;
    private final List<ImageEffect> imageEffectList;
    /** One flag per effect; the set one is the effect shown. */
    public boolean[] ItemClicked;

    public EffectButtonAdapter(Context context, List<ImageEffect> imageEffectList) {
        this.context = context;
        this.imageEffectList = imageEffectList;
        // The flag array keeps the list's length from this point and onBindViewHolder indexes it
        // by position, so the list must not grow afterwards.
        ItemClicked = new boolean[imageEffectList.size()];
    }

    public void initClickEffect() {
        // Clears every flag so no row counts as selected; rows already on screen keep their colour
        // until rebound.
        Arrays.fill(ItemClicked, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.effect_button, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageEffect effect = imageEffectList.get(position);
        holder.thumbnail.setImageResource(effect.getDrawable());
        holder.name.setText(effect.getEffectName());
        // Color.rgb(255, 193, 7) is an opaque amber. Setting an unflagged row transparent, rather
        // than leaving it alone, also clears the amber from a recycled view that last showed a
        // selected effect.
        holder.itemView.setBackgroundColor(ItemClicked[position] ? Color.rgb(255, 193, 7) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return imageEffectList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            name = itemView.findViewById(R.id.effect_name);
        }
    }
}
