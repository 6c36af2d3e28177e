/*
 * Drives an auto-scrolling banner carousel in a ViewPager, together with a row of position dots
 * and the height of the surrounding header. Banner beans come from the local database through
 * freshData, or are passed to setData directly; setData rebuilds the dots and restarts scrolling.
 * With more than one banner the pager reports Integer.MAX_VALUE pages and maps each page number
 * onto a banner index and onto a reusable view slot, so swiping never reaches an end. A posted
 * Runnable advances one page every three seconds while isScroll is set, and touching the pager
 * pauses it until the finger lifts. Page views report their sampled colour back to the
 * OnPageSelected listener.
 */
package com.wp.common.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wp.common.common.ToolOfBitmap;
import com.wp.common.database.beans.DbXBBannerBean;
import com.wp.common.database.logics.UserDbManager;
import com.wp.common.net.BaseResponseBean;
import com.wp.common.net.core.async.SyncBitmap;
import com.wp.common.net.interfaces.UserInterface;
import com.wp.common.ui.BaseActivity;
import com.wp.common.ui.views.ListenerTextView;
import com.norneto.yunxiyaoxie.R;

import java.util.ArrayList;
import java.util.Date;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    ArrayList<BaseResponseBean> itemObjects = new ArrayList<BaseResponseBean>();
    private Button[] iconImages = null;
    private Context context = null;
    ViewPager viewPager;
    private LinearLayout viewPoints;
    private LinearLayout itemTop;
    private ViewGroup topTitle;
    private View loadingHeadOut;
    View bannerOut;

    /**
     * Reset by the constructor and by freshData; colour callbacks that arrive within the next 2000
     * ms are forwarded to the listener.
     */
    long startTime = 0;                //加载数据的时间

    private SyncBitmap syncBitmap;
    private LayoutInflater inflater;

    private UserDbManager userDbManager;
    private String keyBanner;

    private Bitmap loadingBitmap;

    private int bannerHeight;
    private int pWidth;
    private int margin;

    /**
     * 每一个item都会有一个view，该map维护这些view，用于复用
     */
    private SparseArray<View> imageViews = new SparseArray<>(3);

    /**
     * Callbacks to the host: onScroll carries a page position and a colour, and onSelected carries
     * the tapped banner index and its bean.
     */
    public interface OnPageSelected {
        void onScroll(int position, Object res);

        void onSelected(int position, Object res);
    }

    OnPageSelected onPageSelected = null;

    public OnPageSelected getOnPageSelected() {
        return onPageSelected;
    }

    public void setOnPageSelected(OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    public BannerPagerAdapter(final BaseActivity context, ViewPager viewPager, LinearLayout viewPoints, LinearLayout itemTop, View bannerOut) {
        this.context = context;
        this.viewPager = viewPager;
        this.viewPoints = viewPoints;
        this.itemTop = itemTop;
        this.bannerOut = bannerOut;
        startTime = new Date().getTime();
        syncBitmap = SyncBitmap.create(context);
        inflater = LayoutInflater.from(context);

        userDbManager = UserDbManager.instance(context);

        // The interface key with "1" appended is the database key under which freshData looks up
        // stored banners.
        keyBanner = UserInterface.getInterfaceKey(UserInterface.TYPE_QUERY_BANNER, null) + "1";


        Resources res = context.getResources();
        loadingBitmap = BitmapFactory.decodeStream(res.openRawResource(R.drawable.xb_bg_transparent_a));

        topTitle = context.topTitle;
        loadingHeadOut = context.findViewById(R.id.loadingHeadOut);

        bannerHeight = (int) res.getDimension(R.dimen.banner_height);
        pWidth = (int) res.getDimension(R.dimen.pager_position_width);
        // Each dot is pWidth square, with a third of pWidth as its left and right margin; a 12 px
        // dot gets 4 px on each side.
        margin = pWidth * 1 / 3;
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move pause auto-scrolling and up restarts it; returning false leaves
                // the swipe itself to the ViewPager.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        startScroll();
                        break;

                    case MotionEvent.ACTION_DOWN:
                        stopScroll();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        stopScroll();
                        break;

                }
                v.performClick();
                return false;
            }
        });
    }

    /**
     * Nothing is removed here, because page views stay cached in imageViews and instantiateItem
     * detaches and reattaches them.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {

    }

    /**
     * Reloads banners from table0 under keyBanner, applies them through setData, resizes the
     * header and restarts the colour-callback window.
     */
    public ArrayList<BaseResponseBean> freshData() {
        ArrayList<BaseResponseBean> listBeans = userDbManager.queryPageDatas("table0", DbXBBannerBean.class, keyBanner);
        setData(listBeans);
        freshHeight(null);
        startTime = new Date().getTime();
        return listBeans;
    }

    public void freshHeight(Integer middleColor) {

        int topHeight = topTitle.getHeight();
        int stateHeight = loadingHeadOut.getLayoutParams().height;
        if (loadingHeadOut.getVisibility() != View.VISIBLE) {
            stateHeight = 0;
        }
        // The header height is the banner height plus the title bar plus the loading head when it
        // is visible, for example 180 + 48 + 0 = 228 px.
        int resultHeight = bannerHeight + topHeight + stateHeight;

        // A zero title height means layout has not happened yet, so no height is applied.
        if (topHeight > 0) {
            ViewGroup.LayoutParams params = bannerOut.getLayoutParams();

            params.height = resultHeight;
            bannerOut.setLayoutParams(params);
        }

        // With no banners, itemTop is padded by the title and loading-head heights instead.
        if (itemObjects != null && itemObjects.size() <= 0) {
            itemTop.setPadding(0, stateHeight + topHeight, 0, 0);
        } else {
            itemTop.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getCount() {
        // More than one banner gives a practically endless page range; zero or one banner gives a
        // single page, which shows the loading image when the list is empty.
        return (itemObjects == null || itemObjects.size() > 1) ? Integer.MAX_VALUE : 1;
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so every page is recreated on notifyDataSetChanged and
     * picks up the new data.
     */
    @Override
    public int getItemPosition(Object object) {
        /**界面刷新时的处理*/
        return -2;

    }

    @Override
    public Object instantiateItem(View container, int position1) {

        // viewPosition picks the cached view slot and position picks the banner index; the two
        // differ when there are two banners.
        final int viewPosition = getPosition1(position1);
        final int position = getPosition(position1);

        String imageURL = null;
        final DbXBBannerBean bean1;
        if (itemObjects != null && itemObjects.size() > 0) {
            BaseResponseBean bean = itemObjects.get(position);
            if (bean != null) {
                bean1 = (DbXBBannerBean) bean;
                imageURL = bean1.getPicUrl();
            } else {
                bean1 = null;

            }
        } else {
            bean1 = null;
        }
        View imageView = imageViews.get(viewPosition);
        if (imageView == null) {
            imageView = inflater.inflate(R.layout.item_banner, null);
            imageView.setTag(viewPosition);
            imageViews.put(viewPosition, imageView);
        }
        final ListenerTextView pagerImage = (ListenerTextView) imageView.findViewById(R.id.pagerImage);
        final TextView pagerTop = (TextView) imageView.findViewById(R.id.pagerTop);
        pagerImage.setBackgroundChange(new ListenerTextView.OnBackgroundChange() {
            @Override
            public void onBackChange(View newLoading, Integer bgColorId) {
                // When the image background changes, the given colour, or else the colour sampled
                // from the view, tints pagerTop and is stored as the image's tag.
                final int middleColor = (bgColorId != null) ? bgColorId : ToolOfBitmap.getViewColor(pagerImage);

                pagerTop.setBackgroundColor(middleColor);
                pagerImage.setTag(middleColor);
                if (onPageSelected != null) {

                    // The listener hears about a loaded colour only within two seconds of loading,
                    // or when there is a single banner, and then gets the position plus 1000 and
                    // no colour; later colours reach it through onPageSelected.
                    if (((new Date().getTime() - startTime) < 2000) || (itemObjects.size() == 1)) {
                        onPageSelected.onScroll(position + 1000, null);
                    }
                }
            }

            @Override
            public void onMeasure(View v) {
                initHeight();
            }
        });

        pagerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageSelected != null) {
                    onPageSelected.onSelected(position, bean1);
                }
            }
        });
        // Banners without a URL, and the single page shown for an empty list, get the loading
        // drawable.
        if (!TextUtils.isEmpty(imageURL)) {

            syncBitmap.display(pagerImage, imageURL);

        } else {
            pagerImage.setBackgroundResource(R.drawable.yx_loading);
        }


        ((ViewPager) container).removeView(imageView);
        ((ViewPager) container).addView(imageView);
        // The removeView before addView detaches a cached view that is still attached from an
        // earlier visit, since adding a view that already has a parent throws.
        return imageView;
    }

    /**
     * Maps a page number to a view slot. With one or two banners, three slots are used so the
     * current page and both neighbours get distinct views: with two banners, pages 5, 6 and 7 use
     * slots 2, 0 and 1 while showing banners 1, 0 and 1. An empty list always uses slot 0.
     */
    private int getPosition1(int position) {
        return (itemObjects == null || itemObjects.size() <= 0) ? 0 : itemObjects.size() <= 2 ? position % 3 : position % itemObjects.size();
    }

    /**
     * Maps a page number to a banner index; for example, page 7 with three banners is banner 1.
     * With zero or one banner it is always 0.
     */
    private int getPosition(int position) {
        return (itemObjects == null || itemObjects.size() <= 1) ? 0 : position % itemObjects.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Called when the banner image is measured. It does the same sizing as freshHeight but returns
     * early when the header already has the target height, and it changes itemTop padding only
     * once the title bar has a height.
     */
    final void initHeight() {
        int topHeight = topTitle.getHeight();
        int stateHeight = loadingHeadOut.getLayoutParams().height;
        if (loadingHeadOut.getVisibility() != View.VISIBLE) {
            stateHeight = 0;
        }
        int resultHeight = bannerHeight + topHeight + stateHeight;

        if (bannerOut.getHeight() == resultHeight) return;
        if (topHeight > 0) {
            ViewGroup.LayoutParams params = bannerOut.getLayoutParams();

            params.height = resultHeight;
            bannerOut.setLayoutParams(params);

            if (itemObjects != null && itemObjects.size() <= 0) {
                itemTop.setPadding(0, stateHeight + topHeight, 0, 0);
            } else {
                itemTop.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        /**处理小圆点状态改变*/
        int pagerPosition = getPosition(arg0);
        if (iconImages != null) {
            for (int i = 0; i < iconImages.length; i++) {
                if (i != pagerPosition) {
                    iconImages[i].setBackgroundResource(R.drawable.banner_position);
                } else {
                    iconImages[i].setBackgroundResource(R.drawable.banner_position_select);
                }
            }
        }


        final int position1 = getPosition1(arg0);

        /**通知选中页的颜色*/
        View imageView = imageViews.get(position1);
        // The slot view may not exist yet; only a cached view reports its sampled colour, along
        // with the raw page number.
        if (imageView != null) {
            final ListenerTextView pagerImage = (ListenerTextView) imageView.findViewById(R.id.pagerImage);
            final TextView pagerTop = (TextView) imageView.findViewById(R.id.pagerTop);

            int middleColor = ToolOfBitmap.getViewColor(pagerImage);
            pagerTop.setBackgroundColor(middleColor);

            if (onPageSelected != null) onPageSelected.onScroll(arg0, middleColor);
        }
    }

    boolean isScroll = false;

    private final long delayMillis = 3000;   //停留3秒钟
    Runnable action = new Runnable() {
        @Override
        public void run() {
            // With fewer than two banners the runnable returns without posting itself again, so
            // scrolling stops.
            if (itemObjects == null || itemObjects.size() <= 1) return;

            if (isScroll) {
                int nextItem = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(nextItem);

                stopScroll();         //这个消息不能递归，否则会产生多个handler跑，向上加1加不完哟
                startScroll();

            }
        }
    };

    public void stopScroll() {
        isScroll = false;
        viewPager.removeCallbacks(action);
    }

    public void startScroll() {
        if (itemObjects == null || itemObjects.size() <= 1) {
            stopScroll();
        } else {
            // Removing any pending callback first keeps at most one runnable queued, so repeated
            // calls do not speed up scrolling.
            viewPager.removeCallbacks(action);
            viewPager.postDelayed(action, delayMillis);
            isScroll = true;
        }
    }


    /**
     * Starting near the middle of the endless range lets the user swipe both ways. Subtracting
     * half % size makes the start page map to banner 0; with four banners, 1073741823 - 3 =
     * 1073741820.
     */
    public void setDefaultItem() {
        if (itemObjects.size() > 1) {
            final int half = Integer.MAX_VALUE / 2;
            int item = half - half % itemObjects.size();   //居中的编号
            viewPager.setCurrentItem(item);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    public void setData(ArrayList<BaseResponseBean> listBeans) {

        int size1 = 0;
        if (itemObjects != null) {
            size1 = itemObjects.size();
        }

        // A null list keeps the current banners and dots and only restarts scrolling.
        if (listBeans != null) {
            itemObjects = listBeans;

        iconImages = new Button[listBeans.size()];

        viewPoints.removeAllViews();

        //设置一个默认选项
        int pagerPosition1 = getPosition(viewPager.getCurrentItem());
        if (pagerPosition1 >= iconImages.length) {
            pagerPosition1 = iconImages.length - 1;
        }
            for (int i = 0; i < iconImages.length; i++) {
                Button imageView = new Button(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pWidth, pWidth);

                params.rightMargin = margin;
                params.leftMargin = margin;

                imageView.setLayoutParams(params);

                iconImages[i] = imageView;

                if (i == pagerPosition1) {
                    imageView.setBackgroundResource(R.drawable.banner_position_select);
                } else {
                    imageView.setBackgroundResource(R.drawable.banner_position);
                }
                viewPoints.addView(imageView);
            }

            // Because getItemPosition returns POSITION_NONE, this rebuilds every visible page with
            // the new banners.
            notifyDataSetChanged();
        }
        startScroll();
    }
}
