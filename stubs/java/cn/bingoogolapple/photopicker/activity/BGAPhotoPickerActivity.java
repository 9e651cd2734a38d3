// Stand-in for the BGAPhotoPicker library's picker screen: lists the image files on the device's
// storage (DCIM, Pictures, Download and the camera folder given) newest first in a grid, lets the
// user tick up to maxChooseCount of them and returns their paths in the result Intent.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class BGAPhotoPickerActivity extends Activity {

    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";

    private final ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxChooseCount;
    private TextView tvDone;
    private BaseAdapter adapter;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Photos already in this folder are listed too. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Thumbnails load while scrolling either way. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos != null ? photos : new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        selected = getSelectedPhotos(getIntent());
        File cameraDir = (File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvDone = barText(this, "完成");
        root.addView(titleBar(this, barText(this, "取消"), "选择图片", tvDone));
        tvDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
            finish();
        });

        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(BGAPhotoPickerActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(BGAPhotoPickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setPadding(2, 2, 2, 2);
                    item.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView badge = new TextView(BGAPhotoPickerActivity.this);
                    badge.setTextColor(Color.WHITE);
                    badge.setBackgroundColor(Color.parseColor("#FF2F7EF6"));
                    badge.setGravity(Gravity.CENTER);
                    int badgeSize = cell / 5;
                    item.addView(badge, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));
                }
                String path = photos.get(position);
                Glide.with(BGAPhotoPickerActivity.this).load(path).into((ImageView) item.getChildAt(0));
                TextView badge = (TextView) item.getChildAt(1);
                int index = selected.indexOf(path);
                badge.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
                badge.setText(String.valueOf(index + 1));
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));
        TextView empty = new TextView(this);
        empty.setText("加载中...");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(empty);
        setContentView(root);
        updateDone();

        new Thread(() -> {
            List<String> found = scanImages(cameraDir);
            runOnUiThread(() -> {
                photos.addAll(found);
                empty.setText("没有找到图片");
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (maxChooseCount == 1) {
                selected.clear();
            } else if (selected.size() >= maxChooseCount) {
                Toast.makeText(this, "您最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        tvDone.setText("完成(" + selected.size() + "/" + maxChooseCount + ")");
        tvDone.setEnabled(!selected.isEmpty());
    }

    static TextView barText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(40, 0, 40, 0);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** A dark title bar: [left] title [right]; the left view closes the screen. */
    static LinearLayout titleBar(Activity activity, TextView left, String title, TextView right) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.parseColor("#FF333333"));
        bar.setMinimumHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
        left.setOnClickListener(v -> activity.finish());
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(left, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return bar;
    }

    private static List<String> scanImages(File cameraDir) {
        File storage = Environment.getExternalStorageDirectory();
        List<File> files = new ArrayList<>();
        scan(new File(storage, Environment.DIRECTORY_DCIM), files, 0);
        scan(new File(storage, Environment.DIRECTORY_PICTURES), files, 0);
        scan(new File(storage, Environment.DIRECTORY_DOWNLOADS), files, 0);
        if (cameraDir != null) scan(cameraDir, files, 0);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        LinkedHashSet<String> paths = new LinkedHashSet<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return new ArrayList<>(paths);
    }

    private static void scan(File dir, List<File> out, int depth) {
        File[] children = dir.listFiles();
        if (children == null || depth > 5) return;
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (name.startsWith(".")) continue;
            if (child.isDirectory()) {
                scan(child, out, depth + 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                out.add(child);
            }
        }
    }
}
