/*
 * Lists the device's images from MediaStore in a square-celled grid and starts
 * cutepic_CollageActivity with the picked ones. loadPhotos fills album.gridItems, either at
 * creation when read permission is already held or after it is granted. The adapter reads
 * gridItems directly and frames items whose selected flag is set. toggle keeps the selected list
 * and each item's flag in step, and openEditor turns that list into parallel id and rotation
 * arrays.
 */
package com.valdetor.pipphotoeditor.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selratia.photocollagemaker.cutepic_Album;
import com.selratia.photocollagemaker.cutepic_BaseAppCompat;
import com.selratia.photocollagemaker.cutepic_CollageActivity;
import com.selratia.photocollagemaker.cutepic_GridViewItem;
import com.valdetor.pipphotoeditor.ExifUtils;
import com.valdetor.pipphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: a grid of the device's photos; 1 to 9 picked ones open the collage or
 * scrapbook editor in the order they were picked.
 */
public class StartActivity extends cutepic_BaseAppCompat {
    /**
     * The pick limit. toggle compares with ==, which holds because toggle is the only place that
     * adds, and it adds only while the list is below this size.
     */
    private static final int MAX_PHOTOS = 9;
    private final cutepic_Album album = new cutepic_Album();
    /**
     * Holds the picks in tap order, so openEditor passes photos in the order they were chosen. It
     * must hold exactly the items whose selected flag is true.
     */
    private final List<cutepic_GridViewItem> selected = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must be set before setAdapter, since the grid at once calls getCount, which reads this
        // list.
        album.gridItems = new ArrayList<>();
        GridView grid = findViewById(R.id.gridPhotos);
        // Cells are square, a third of the screen width: 1080 px gives 360 px cells.
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return album.gridItems.size();
            }

            @Override
            public Object getItem(int position) {
                return album.gridItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The MediaStore id serves as the row id.
                return album.gridItems.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled convertView already has its size and scale type. Padding and
                // background are set on every call, so a reused view drops the previous item's
                // frame.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(StartActivity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                cutepic_GridViewItem item = album.gridItems.get(position);
                // A selected photo shows a coloured frame.
                int pad = item.selected ? cell / 12 : 0;
                // For a 360 px cell the frame is 360 / 12 = 30 px of accent colour showing around
                // the image.
                image.setPadding(pad, pad, pad, pad);
                image.setBackgroundResource(item.selected ? R.color.colorAccent : 0);
                // Glide decodes at cell size from the content URI, so grid thumbnails are small.
                Glide.with(StartActivity.this)
                        .load(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item.id))
                        .override(cell, cell).centerCrop().into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes gridItems directly, matching getItem.
                toggle(album.gridItems.get(position));
            }
        });
        findViewById(R.id.btnCollage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(false);
            }
        });
        findViewById(R.id.btnScrapbook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(true);
            }
        });
        // Before Android M the permission comes with installation; from M on it is checked at run
        // time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            // The answer arrives in onRequestPermissionsResult, which loads the photos only on a
            // grant.
            requestStorePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial leaves the grid empty with no retry. The request code is not checked.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    /**
     * Fills the "All" album from MediaStore in the order the provider lists the photos.
     */
    private void loadPhotos() {
        // Column 0 is _ID and column 1 is DATA, the file path. No filter or sort order is given.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null);
        // query can return null, for instance when the provider is unavailable; the grid then
        // stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            // The EXIF rotation is read once per photo here and carried in the item to the editor.
            int orientation = ExifUtils.getExifRotation(cursor.getString(1));
            album.gridItems.add(new cutepic_GridViewItem(id, orientation));
        }
        cursor.close();
        // The grid only redraws once the whole cursor has been read.
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects or unselects a photo; a tenth one is refused with a message.
     */
    private void toggle(cutepic_GridViewItem item) {
        // Unselecting removes the item wherever it sits, so the remaining picks keep their
        // relative order.
        if (item.selected) {
            selected.remove(item);
        } else if (selected.size() == MAX_PHOTOS) {
            showToast(getString(R.string.strSelectPhoto));
            return;
        } else {
            selected.add(item);
        }
        // Flipped only after the list changed; the refused case returned earlier, so its flag
        // stays false.
        item.selected = !item.selected;
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the editor with the selected ids and rotations; with none selected it only shows a message.
     */
    private void openEditor(boolean isScrapBook) {
        if (selected.isEmpty()) {
            showToast(getString(R.string.strSelectPhoto));
            return;
        }
        // Index i of both arrays is the same photo. Picking ids 12 and then 5 gives ids {12, 5}
        // with their rotations in the same order.
        long[] ids = new long[selected.size()];
        int[] orientations = new int[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selected.get(i).id;
            orientations[i] = selected.get(i).orientation;
        }
        Intent intent = new Intent(this, cutepic_CollageActivity.class);
        intent.putExtra("photo_id_list", ids);
        intent.putExtra("photo_orientation_list", orientations);
        intent.putExtra("is_scrap_book", isScrapBook);
        startActivity(intent);
    }
}
