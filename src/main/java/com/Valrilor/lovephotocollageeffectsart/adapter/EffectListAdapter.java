/*
 * Shows a list of effect thumbnails, one per asset path, and reports taps by path. Each item view
 * is inflated from item_effect and, when itemSize is positive, forced to an itemSize square.
 * Binding decodes the thumbnail from assets and stores the path as the view's tag. The adapter is
 * the click listener of every item, and it reads the tag back to pass the path to the
 * EffectListener.
 */
package com.Valrilor.lovephotocollageeffectsart.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Valrilor.lovephotocollageeffectsart.R;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;

/**
 * Lists effect thumbnails from assets as square items as tall as the list. A tap passes the
 * asset path of the tapped row to EffectListener.
 */
public class EffectListAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    private Context context;
    private String[] imagePaths;
    /** The side of an item; 0 keeps the item layout's own size. */
    private int itemSize;
    private EffectListener itemClickListener = null;

    public interface EffectListener {
        void onItemClick(View itemView, String imagePath);
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_effect);
        }
    }

    public EffectListAdapter(String[] imagePaths, Context context, int itemSize) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.itemSize = itemSize;
    }

    public void setItemClickListener(EffectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        // Zero or a negative size leaves the inflated layout's width and height unchanged.
        if (itemSize > 0) {
            view.getLayoutParams().width = itemSize;
            view.getLayoutParams().height = itemSize;
        }
        // All items share this one listener, so the path must come from the tag and not from the
        // creation-time position.
        view.setOnClickListener(this);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The thumbnail is decoded from assets on every bind, sampled to about 200x200, so
        // scrolling redoes this work.
        Bitmap bitmap = BitmapLoader.loadSampledAsset(context, new int[]{200, 200},
                imagePaths[position]);
        ((EffectViewHolder) holder).thumbnail.setImageBitmap(bitmap);
        // The tag is rewritten on every bind, so a recycled view reports the path of the row it
        // shows now.
        holder.itemView.setTag(imagePaths[position]);
    }

    @Override
    public int getItemCount() {
        return imagePaths.length;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set, or while it is null, are ignored.
        if (itemClickListener != null) itemClickListener.onItemClick(v, (String) v.getTag());
    }
}
