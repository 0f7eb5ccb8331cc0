/*
 * Shows device images from the media store in a grid, newest first, and returns the picked file
 * paths to the caller. Options arrive as intent extras written by ImageSelectorUtils.openPhoto.
 * The media query and each thumbnail decode run on ThreadManager's pool and post back with
 * runOnUiThread, so images, selected and the views are only changed on the main thread. In single
 * mode a tap returns at once. In multi mode taps toggle entries in selected up to maxCount, the
 * done button returns them, and type is echoed back unchanged.
 */
package com.ixdetro.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmefen.market.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页：按时间倒序列出媒体库中的图片，勾选后点“完成”返回路径
 */
public class ImageSelectorActivity extends Activity {

    /**
     * Paths shown in the grid, in the adapter's order. The whole list is replaced once the
     * background query finishes.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Declared as ArrayList because it goes into the result intent as a string array list extra.
     * Its order is the order of tapping.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean isSingle;
    private int maxCount;
    private String type;
    private TextView tvDone;
    private TextView tvEmpty;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_activity);
        Intent intent = getIntent();
        isSingle = intent.getBooleanExtra(ImageSelectorUtils.IS_SINGLE, false);
        // A missing or non-positive count becomes 1, so 0 or -3 both give 1.
        maxCount = Math.max(1, intent.getIntExtra(ImageSelectorUtils.MAX_SELECT_COUNT, 1));
        type = intent.getStringExtra(ImageSelectorUtils.TYPE);
        String title = intent.getStringExtra(ImageSelectorUtils.TITLE);

        TextView tvTitle = findViewById(R.id.image_selector_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvDone = findViewById(R.id.image_selector_done);
        tvEmpty = findViewById(R.id.image_selector_empty);
        GridView gridView = findViewById(R.id.image_selector_grid);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });
        findViewById(R.id.image_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned while the selection is empty.
                if (!selected.isEmpty()) {
                    finishWithResult();
                }
            }
        });
        // Single mode returns on the first tap, so it has no done button.
        tvDone.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // Shows 0 of maxCount and disables the button before any tap.
        updateDone();
        loadImages();
    }

    /**
     * 后台查询媒体库，结果回到主线程刷新
     */
    private void loadImages() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<String> list = new ArrayList<>();
                // Only the DATA column is read, sorted by DATE_ADDED descending so the newest
                // images come first.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Media rows can outlive their files. Such paths, and null paths, are
                        // dropped so the grid only shows files that exist now.
                        if (path != null && new File(path).exists()) {
                            list.add(path);
                        }
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is swapped on the main thread because the adapter reads images
                        // there.
                        images.clear();
                        images.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty hint shows only when the query returned nothing usable.
                        tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    private void onImageClick(String path) {
        if (isSingle) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        // Tapping a selected image always deselects it, even at the limit. A new image is added
        // only below maxCount; otherwise a toast shows the limit and nothing changes.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            Toast.makeText(this, getString(R.string.image_selector_max, maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // Redraws so the check boxes follow selected.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // The string resource receives the selected count and maxCount as format arguments, for
        // example 2 and 9.
        tvDone.setText(getString(R.string.image_selector_done, selected.size(), maxCount));
        tvDone.setEnabled(!selected.isEmpty());
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // selected is passed as an ArrayList of String under SELECT_RESULT. type carries back
        // whatever the caller passed, null included.
        data.putExtra(ImageSelectorUtils.SELECT_RESULT, selected);
        data.putExtra(ImageSelectorUtils.TYPE, type);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 后台按格子大小缩小解码缩略图；格子已被复用到别的图片时丢弃结果
     */
    private void loadThumbnail(final ImageView imageView, final String path) {
        // The tag records which path this view now shows. It is set before the decode starts, so
        // older decodes for this view no longer match and are dropped.
        imageView.setTag(path);
        // Clears the previous picture so a recycled cell shows nothing while loading.
        imageView.setImageBitmap(null);
        final int size = getResources().getDimensionPixelSize(R.dimen.image_selector_item_size);
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only width and height, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                // Doubles the sample while both halved sides still reach the cell size. A
                // 4000x3000 image with a 200 px cell goes to 2, 4 and 8, then stops because
                // 3000/16 is 187, and decodes at 500x375. An unreadable file has zero bounds, so
                // sample stays 1 and the bitmap is null.
                while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cell may have been recycled for another path in the meantime, so the
                        // result is shown only when the tag still matches.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Grid adapter over images that reads the activity's images and selected fields directly.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.image_selector_item, parent, false);
            }
            String path = images.get(position);
            ImageView ivImage = convertView.findViewById(R.id.image_selector_image);
            CheckBox cbCheck = convertView.findViewById(R.id.image_selector_check);
            // Each bind starts a fresh decode, even for a recycled view showing the same path.
            loadThumbnail(ivImage, path);
            cbCheck.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            // The checked state is set from selected on every bind, because recycled views carry
            // their old state.
            cbCheck.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
