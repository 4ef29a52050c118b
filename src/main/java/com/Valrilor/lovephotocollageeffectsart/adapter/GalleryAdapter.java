/*
 * Shows image assets as thumbnails in a RecyclerView and reports which one was tapped. The adapter
 * listens for clicks on every item view. Each bind loads a small bitmap from its asset path and
 * stores the path as the view's tag, and onClick passes that tag to the registered
 * GalleryItemListener.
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

public class GalleryAdapter extends RecyclerView.Adapter implements
        View.OnClickListener{

    private Context context;
    /**
     * These are asset paths, not file paths, because they are read through
     * BitmapLoader.loadSampledAsset.
     */
    private String[] imagePaths;
    private GalleryItemListener itemClickListener = null;

    public interface GalleryItemListener{
        void onItemClick(View itemView, String imagePath);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_sticker);
        }
    }

    public GalleryAdapter(String[] imagePaths, Context context) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    /**
     * Every inflated item view gets the adapter as its click listener.
     */
    public GalleryViewHolder createGalleryViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_gallery, parent, false);
        GalleryViewHolder viewHolder = new GalleryViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    public void setItemClickListener(GalleryItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindGalleryViewHolder(GalleryViewHolder holder, int position) {
        // Each thumbnail is loaded while binding, on the thread that binds, with a 200 by 200 size
        // bound passed to BitmapLoader.
        Bitmap bitmap = BitmapLoader.loadSampledAsset(context, new int[]{200, 200},
                imagePaths[position]);
        holder.thumbnail.setImageBitmap(bitmap);
        // The tag is rewritten on every bind so that a recycled view reports its current asset
        // path.
        holder.itemView.setTag(imagePaths[position]);
    }

    @Override
    public int getItemCount() {
        return imagePaths.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGalleryViewHolder((GalleryViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set; otherwise the listener gets the tapped view
        // and its asset path.
        if (itemClickListener != null) itemClickListener.onItemClick(v, (String) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGalleryViewHolder(parent, viewType);
    }
}
