/*
 * Stand-in for the Banner library's view (com.youth.banner), which no registry here serves: only
 * the members this app calls. It shows one page at a time through the given ImageLoader, with its
 * title and a page number, turns pages on its own while auto-play is on, and reports the shown
 * page's position on a click.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only by auto-play here; the Banner library's ViewPager also lets the user swipe
 * between them.
 */
public class Banner extends FrameLayout {

    /** Indicator positions for setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
    /** Banner style without the page number. */
    public static final int NOT_INDICATOR = 0;

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView indicatorView;

    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private OnBannerListener listener;
    private int style = NOT_INDICATOR;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFE0E0E0);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setBackgroundColor(0x99000000);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setPadding(24, 12, 24, 12);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        indicatorView = new TextView(context);
        indicatorView.setTextColor(0xFFFFFFFF);
        indicatorView.setPadding(24, 12, 24, 12);
        indicatorView.setVisibility(GONE);
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !images.isEmpty()) {
                    listener.OnBannerClick(current);
                }
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        int horizontal = type == LEFT ? Gravity.LEFT : type == CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT;
        ((LayoutParams) indicatorView.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        indicatorView.requestLayout();
        return this;
    }

    /** Shows the first page and, with more than one page and auto-play on, starts turning pages. */
    public Banner start() {
        removeCallbacks(turnPage);
        if (images.isEmpty()) {
            return this;
        }
        show(0);
        if (autoPlay && images.size() > 1) {
            postDelayed(turnPage, delayTime);
        }
        return this;
    }

    private void show(int position) {
        current = position;
        imageLoader.displayImage(getContext(), images.get(position), imageView);
        // Titles show here whatever the style; the Banner library shows them only in its title
        // styles.
        titleView.setVisibility(position < titles.size() ? VISIBLE : GONE);
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        // Any style other than NOT_INDICATOR shows this page number here, where the Banner library
        // draws dots for its circle styles.
        indicatorView.setVisibility(style == NOT_INDICATOR ? GONE : VISIBLE);
        indicatorView.setText((position + 1) + "/" + images.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
