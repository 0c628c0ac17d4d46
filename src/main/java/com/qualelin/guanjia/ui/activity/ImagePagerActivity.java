/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching intent, opened at a
 * chosen index. Either start method packs the list, the index and an optional title into extras.
 * initData reads them back, and initView builds the pager from them. The inner adapter inflates
 * one zoom page per position and loads its URL through GlideUtil, while a page-change listener
 * keeps the one-based counter in tvIndicate in step.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * @Description: 商品图片
 */
public class ImagePagerActivity extends SimpleActivity {

    public ViewPager viewPager;
    public TextView tvIndicate;

    public ArrayList<String> imageUrls;
    public ImagePagerAdapter adapter;
    public int position;
    public String title;

    public static void startImagePager(Context context, ArrayList<String> imageList, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The keys imageList, position and title must match the ones initData reads.
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startImagePagerWithTitle(Context context, ArrayList<String> imageList, int position, String title) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.qualelin.guanjia.R.layout.activity_image_pager;
    }

    @Override
    public void initView() {
        // A missing or empty title falls back to the fixed product-image title.
        if (!StringUtil.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitleText("商品图片");
        }
        adapter = new ImagePagerAdapter(imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // The counter is one-based: index 2 of 5 images shows 3/5. Evaluation runs left to right,
        // so position + 1 is summed as numbers before the string is joined.
        tvIndicate.setText(position + 1 + "/" + imageUrls.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvIndicate.setText(position + 1 + "/" + imageUrls.size());
            }
        });
    }

    @Override
    public void initData() {
        // initView uses imageUrls and position, so these must be set before it runs.
        imageUrls = getIntent().getStringArrayListExtra("imageList");
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
    }

    /**
     * Declared as an inner class so it can use the activity's layout inflater and its activity
     * field for Glide.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public ArrayList<String> imageUrls;
        public LayoutInflater inflater;

        public ImagePagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes the page view that instantiateItem returned, which is the object the pager
            // hands back here.
            view.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The page is inflated without being attached, then added at index 0. The layout must
            // contain a PhotoView with id image, and the placeholder shows until the URL loads.
            View imageLayout = inflater.inflate(com.qualelin.guanjia.R.layout.item_image_zoom_pager, view, false);
            PhotoView zoomView = imageLayout.findViewById(R.id.image);
            GlideUtil.loadImage(activity, imageUrls.get(position), zoomView, R.mipmap.ic_placeholder);
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so a view matches only the object that
            // instantiateItem returned for it.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable stateViewPager, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, which leaves restoreState with nothing to restore.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

    }

}
