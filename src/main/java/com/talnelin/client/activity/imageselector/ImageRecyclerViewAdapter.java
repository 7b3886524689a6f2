/*
 * Shows a grid of image thumbnails, plus an optional camera tile, and records which images are
 * picked. Selection state sits in the static ImageListContent, so each bind reads it and each
 * click changes it. A click on an image toggles it only while the count is under
 * SelectorSettings.mMaxImageNumber, then redraws that cell. Every click, camera or not, is passed
 * on to the listener.
 */
package com.talnelin.client.activity.imageselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnelin.client.activity.R;
import com.talnelin.client.activity.imageselector.models.ImageItem;
import com.talnelin.client.activity.imageselector.models.ImageListContent;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ImageItem}
 */
public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.ViewHolder> {

    private final List<ImageItem> mValues;
    private final OnImageRecyclerViewInteractionListener mListener;
    private final Context mContext;
    private final RequestOptions mRequestOptions;

    /**
     * Keeps the passed list itself rather than a copy, so whoever changes that list must also send
     * the matching notify calls.
     */
    public ImageRecyclerViewAdapter(Context context, ArrayList<ImageItem> items,
                                    OnImageRecyclerViewInteractionListener listener) {
        mContext = context;
        mValues = items;
        mListener = listener;
        // Shared by every thumbnail load: a default image shows until Glide finishes, then the
        // bitmap is center-cropped to fill the cell.
        mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.yz_image_selector_default_image)
                .centerCrop();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sd_recyclerview_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the argument passed in.
        position = holder.getAdapterPosition();
        final ImageItem imageItem = mValues.get(position);
        holder.mItem = imageItem;

        // Camera tiles show a fixed icon and their name label, with no check mark or mask; image
        // tiles show the reverse.
        if (!imageItem.isCamera()) {
            Glide.with(mContext).load(imageItem.path).apply(mRequestOptions).into(holder.imageView);

            holder.mImageName.setVisibility(View.GONE);
            holder.mChecked.setVisibility(View.VISIBLE);

            // Mask and check icon follow the shared selection set, so a recycled view always shows
            // the state of its new path.
            if (ImageListContent.isImageSelected(imageItem.path)) {
                holder.mMask.setVisibility(View.VISIBLE);
                holder.mChecked.setImageResource(R.drawable.yz_image_selector_image_selected);
            } else {
                holder.mMask.setVisibility(View.GONE);
                holder.mChecked.setImageResource(R.drawable.yz_image_selector_image_unselected);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.yz_image_selector_ic_photo_camera_white_48dp);

            holder.mImageName.setVisibility(View.VISIBLE);
            holder.mChecked.setVisibility(View.GONE);
            holder.mMask.setVisibility(View.GONE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!holder.mItem.isCamera()) {
                    if (!ImageListContent.isImageSelected(imageItem.path)) {
                        // With a limit of 9 and 9 images already picked, the click adds nothing
                        // and only raises bReachMaxNumber.
                        if (ImageListContent.SELECTED_IMAGES.size() < SelectorSettings.mMaxImageNumber) {
                            ImageListContent.toggleImageSelected(imageItem.path);
                            notifyItemChanged(holder.getAdapterPosition());
                        } else {
                            // The flag is only set here; the listener called below can read it.
                            ImageListContent.bReachMaxNumber = true;
                        }
                    } else {
                        // Deselecting is never limited by the count.
                        ImageListContent.toggleImageSelected(imageItem.path);
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }

                // Reached for every click, including camera tiles and clicks refused because the
                // limit was hit.
                if (null != mListener) {
                    // Notify the listener of the clicked item.
                    mListener.onImageItemInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the cell's views once at inflation, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imageView;
        public final View mMask;
        public final ImageView mChecked;
        public TextView mImageName;
        /**
         * Set on every bind, so the click handler reads the item now shown in this cell.
         */
        public ImageItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imageView = (ImageView) view.findViewById(R.id.imageView);
            mMask = view.findViewById(R.id.image_mask);
            mChecked = (ImageView) view.findViewById(R.id.image_checked);
            mImageName = (TextView) view.findViewById(R.id.image_name);
        }

    }
}
