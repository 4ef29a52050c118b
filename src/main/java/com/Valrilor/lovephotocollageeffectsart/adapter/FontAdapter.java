/*
 * Lists font asset paths in a RecyclerView, showing each item's sample text in its own typeface,
 * and reports which font was tapped. The adapter is the click listener for every item view. Each
 * bind stores the font path as the view's tag, and onClick passes that tag to the registered
 * FontItemListener.
 */
package com.Valrilor.lovephotocollageeffectsart.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Valrilor.lovephotocollageeffectsart.R;

public class FontAdapter extends RecyclerView.Adapter implements
        View.OnClickListener {

    /**
     * These are paths relative to the app's assets folder, because bindFontViewHolder loads them
     * with createFromAsset.
     */
    private String[] fontPaths;
    private FontItemListener itemClickListener = null;
    private Context context;

    public interface FontItemListener{
        void onItemClick(View itemView, String fontPath);
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public FontViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public FontAdapter(String[] fontPaths, Context context) {
        this.fontPaths = fontPaths;
        this.context = context;
    }

    /**
     * One shared listener, the adapter, is set on every inflated view, and the item itself is
     * found later through the view's tag.
     */
    public FontViewHolder createFontViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_font, parent, false);
        FontViewHolder viewHolder = new FontViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    public void setItemClickListener(FontItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindFontViewHolder(FontViewHolder holder, int position) {
        // A new Typeface is created from assets on every bind, including rebinds of recycled
        // views.
        holder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths[position]));
        // Rewriting the tag on each bind keeps a recycled view's tap tied to its current font
        // path.
        holder.itemView.setTag(fontPaths[position]);
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFontViewHolder((FontViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens on a tap if no listener has been set.
        if (itemClickListener != null) itemClickListener.onItemClick(v, (String) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFontViewHolder(parent, viewType);
    }
}
