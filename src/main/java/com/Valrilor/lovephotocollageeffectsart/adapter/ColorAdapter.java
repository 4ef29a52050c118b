/*
 * Fills a RecyclerView with color swatches and reports which color was tapped. Each item view is
 * inflated with the adapter itself as its click listener. On bind it gets a swatch background
 * parsed from its color string and stores that string as its tag, and onClick reads the tag back
 * and passes it to the registered ColorItemListener.
 */
package com.Valrilor.lovephotocollageeffectsart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Valrilor.lovephotocollageeffectsart.R;
import com.Valrilor.lovephotocollageeffectsart.view.SwatchDrawable;

public class ColorAdapter extends RecyclerView.Adapter implements
        View.OnClickListener{

    private Context context;
    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#FF0000" or "#80FF0000";
     * any other text makes binding throw IllegalArgumentException.
     */
    private String[] items;

    /**
     * Stays null until setItemClickListener is called; taps before then are ignored.
     */
    private ColorItemListener itemClickListener = null;

    /**
     * Receives the tapped item view and the exact color string from items.
     */
    public interface ColorItemListener{
        void onItemClick(View itemView, String colorString);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;
        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    public ColorAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * The item view is inflated without attaching it to the parent, since RecyclerView attaches
     * it, and the adapter is set as its listener so one handler serves every item.
     */
    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_color, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    public void setItemClickListener(ColorItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindColorViewHolder(ColorViewHolder holder, int position) {
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable, and both set the same swatch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            holder.swatch.setBackgroundDrawable(new SwatchDrawable(Color.parseColor(items[position])));
        } else {
            holder.swatch.setBackground(new SwatchDrawable(Color.parseColor(items[position])));
        }
        // The tag is rewritten on every bind, so a recycled view reports the color it shows now,
        // not the one it was created for.
        holder.itemView.setTag(items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColorViewHolder((ColorViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) itemClickListener.onItemClick(v, (String) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }
}
