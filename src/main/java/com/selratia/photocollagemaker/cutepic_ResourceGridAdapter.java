/*
 * Fills a grid with drawable resource ids. Each cell is a centered square image, PW pixels on a
 * side, loaded through Glide. Cells are recycled through a view holder kept in the view's tag, so
 * inflation and view lookups happen only once per cell.
 */
package com.selratia.photocollagemaker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valdetor.pipphotoeditor.R;
import com.bumptech.glide.Glide;

public class cutepic_ResourceGridAdapter extends BaseAdapter {

    private static final String TAG = "ImageGridAdapter";
    private LayoutInflater inflater;
    private Activity mActivity;
    private int[] listImage;
    private ProgressBar mProgressBar;
    private int PW;

    public cutepic_ResourceGridAdapter(Activity mActivity, int[] listImage, int pw) {
        this.listImage = listImage;
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(mActivity);
        this.PW = pw;
    }

    /**
     * Swaps the backing array and returns this so calls can be chained. It does not notify the
     * grid, so the caller has to trigger a refresh.
     */
    public cutepic_ResourceGridAdapter setListPatternAdapter(int[] listImage) {
        this.listImage = listImage;
        return this;
    }

    @Override
    public int getCount() {
        // The array must be non-null. An empty array gives a grid with no cells.
        return listImage.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id as a boxed Integer.
        return listImage[position];
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final MyViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.collage_cutepic_resource_item, viewGroup, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so no view lookup is repeated here.
            holder = (MyViewHolder) convertView.getTag();
        }
        // Params are rebuilt on every bind; PW is in pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Width and height both use PW, which makes each cell square. Together with CENTER_CROP
        // below, the image fills the square and any overflow is cropped.
        layoutParams.width = layoutParams.height = PW;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.ivIcon.setLayoutParams(layoutParams);
        holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Glide is given the resource id directly. Loading into a reused view replaces whatever
        // request was bound to it before.
        Glide.with(mActivity)
                .load(listImage[position])
                .into(holder.ivIcon);
        return convertView;
    }

    private class MyViewHolder {
        ImageView ivIcon;


        public MyViewHolder(View item) {
            this.ivIcon = item.findViewById(R.id.image_display);
            // This sets the adapter's single progress bar field, so it ends up pointing at the bar
            // of the most recently inflated cell.
            mProgressBar = item.findViewById(R.id.progressBar);
        }
    }


}
