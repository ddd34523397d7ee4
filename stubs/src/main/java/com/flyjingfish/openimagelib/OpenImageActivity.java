// Stand-in for OpenImage (not served): the viewer page. Shows the images one a page in the subclass's
// ViewPager2, tells it the shown position, toggles its extra views on a tap, offers the long-press menu and
// downloads the shown image into the app's Pictures folder.
package com.flyjingfish.openimagelib;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.flyjingfish.openimagelib.widget.TouchCloseLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OpenImageActivity extends AppCompatActivity {
    private OpenImage openImage;
    private List<String> urls = new ArrayList<>();
    private View downloadView;
    private boolean moreShown = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        openImage = OpenImage.current;
        if (openImage != null) {
            urls = openImage.urls;
            if (openImage.style != 0) setTheme(openImage.style);
        }
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        ViewPager2 pager = getViewPager2();
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return ImageFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setIndicatorPosition(position, urls.size());
            }
        });
        int start = openImage == null ? 0 : Math.max(0, Math.min(openImage.position, urls.size() - 1));
        pager.setCurrentItem(start, false);
        setIndicatorPosition(start, urls.size());
        addDownloadView();
    }

    private void addDownloadView() {
        if (openImage == null || openImage.downloadParams == null) return;
        ImageView view = new ImageView(this);
        if (openImage.downloadParams.getDownloadSrc() != 0) view.setImageResource(openImage.downloadParams.getDownloadSrc());
        FrameLayout.LayoutParams lp = openImage.downloadParams.getDownloadLayoutParams();
        if (lp == null) lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        view.setOnClickListener(v -> checkPermissionAndDownload());
        getViewPager2Container().addView(view, lp);
        downloadView = view;
    }

    public View getContentView() {
        return LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, null);
    }

    public View getBgView() {
        return null;
    }

    /**
     * These return null here, and a subclass has to override them, as in the library; onCreate and
     * addDownloadView use the pager and its container directly.
     */
    public FrameLayout getViewPager2Container() {
        return null;
    }

    public ViewPager2 getViewPager2() {
        return null;
    }

    public TouchCloseLayout getTouchCloseLayout() {
        return null;
    }

    public void setIndicatorPosition(int showPosition, int total) {
    }

    public void checkPermissionAndDownload() {
        // The library first asks for storage permission where the platform needs it; here the
        // download starts at once.
        downloadMedia();
    }

    /** Copies the shown image (from Glide's cache or the network) into the app's Pictures folder. */
    public void downloadMedia() {
        int index = getViewPager2().getCurrentItem();
        if (index < 0 || index >= urls.size()) return;
        String url = urls.get(index);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                File src = Glide.with(getApplicationContext()).asFile().load(url).submit().get();
                File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (dir == null) dir = getFilesDir();
                // Unlike the library, which saves into the shared gallery, this writes to the
                // app's own Pictures folder, or to internal files when that is missing, and always
                // uses a .jpg name.
                File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean saved = ok;
            main.post(() -> Toast.makeText(this, saved ? "Saved" : "Save failed", Toast.LENGTH_SHORT).show());
        }).start();
    }

    public void showMoreView() {
        if (downloadView != null) downloadView.setVisibility(View.VISIBLE);
    }

    public void touchHideMoreView() {
        if (downloadView != null) downloadView.setVisibility(View.GONE);
    }

    public void close(boolean isTouchClose) {
        // This finishes at once; the library first plays its closing animation back to the source
        // view.
        finish();
    }

    void onPageTap() {
        moreShown = !moreShown;
        if (moreShown) showMoreView(); else touchHideMoreView();
    }

    void onPageLongClick(Fragment fragment, int position) {
        if (openImage != null && openImage.longClickListener != null && position < urls.size()) {
            openImage.longClickListener.onItemLongClick(fragment, urls.get(position), position);
        }
    }

    String urlAt(int position) {
        return position < urls.size() ? urls.get(position) : null;
    }

    /** One image of the viewer. */
    public static class ImageFragment extends Fragment {
        static ImageFragment newInstance(int position) {
            ImageFragment f = new ImageFragment();
            Bundle b = new Bundle();
            b.putInt("position", position);
            f.setArguments(b);
            return f;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            int position = requireArguments().getInt("position");
            OpenImageActivity activity = (OpenImageActivity) requireActivity();
            ImageView view = new ImageView(requireContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(activity.urlAt(position)).into(view);
            view.setOnClickListener(v -> activity.onPageTap());
            view.setOnLongClickListener(v -> {
                activity.onPageLongClick(this, position);
                return true;
            });
            return view;
        }
    }
}
