/*
 * Builds the home screen as one RecyclerView list of mixed rows: user header, shortcut labels,
 * achievement summary, product title, products and a banner. Each item's getDateType picks the row
 * kind, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * item to the entity that kind expects and fills the views. Holders are inner classes sharing the
 * adapter's context and items, and their click methods, attached through the ButterKnife bindings,
 * open other screens. The caller fills items and may set alternateLines; context must be an
 * Activity for banner rows to be built.
 */
package com.qualelin.guanjia.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.BannerItemEntity;
import com.qualelin.guanjia.model.BannerTypeEntity;
import com.qualelin.guanjia.model.ProductEntity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.ui.activity.AchievementActivity;
import com.qualelin.guanjia.ui.activity.GroupOrderListActivity;
import com.qualelin.guanjia.ui.activity.MyIncomeActivity;
import com.qualelin.guanjia.ui.activity.PersonInfoActivity;
import com.qualelin.guanjia.ui.activity.ProductDetailActivity;
import com.qualelin.guanjia.ui.activity.ProductListActivity;
import com.qualelin.guanjia.ui.activity.WebViewH5Activity;
import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.ui.views.CustomRoundAngleImageView;
import com.qualelin.guanjia.ui.views.GlideFourRoundImageLoader;
import com.qualelin.guanjia.util.DisplayUtil;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Each entry's class must match its getDateType: 1 UserInfoEntity, 3
     * UserInfoEntity.UserAchievement, 5 ProductEntity, 6 BannerTypeEntity; rows of type 2 and 4
     * read nothing from their entry.
     */
    public List<BaseEntity> items;
    /**
     * Chooses which position parity shows the divider on product rows; see onBindViewHolder.
     */
    public boolean alternateLines;
    /**
     * Indexed by the user's grade code, so the code must lie in 0 to 4; the male or female set is
     * chosen by sex.
     */
    public int[] maleLevelIcons = {R.mipmap.ic_level_male_0, R.mipmap.ic_level_male_1, R.mipmap.ic_level_male_2, R.mipmap.ic_level_male_3, R.mipmap.ic_level_male_4};
    public int[] femaleLevelIcons = {R.mipmap.ic_level_female_0, R.mipmap.ic_level_female_1, R.mipmap.ic_level_female_2, R.mipmap.ic_level_female_3, R.mipmap.ic_level_female_4};

    public HomeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever asked for its type.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getDateType doubles as the view type, so it must be one of the values handled in
        // onCreateViewHolder.
        return items.get(position).getDateType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types map as 1 header, 2 labels, 3 achievement, 4 product title, 5 product, 6 banner.
        // Every layout is inflated without a parent, which drops its root layout params, so full
        // width and wrap-content height are set again on each.
        if (1 == viewType) {
            View view = inflater.inflate(R.layout.item_home_head, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new HeadViewHolder(view);
        } else if (2 == viewType) {
            View view = inflater.inflate(R.layout.item_home_label, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new LabelViewHolder(view);
        } else if (3 == viewType) {
            View view = inflater.inflate(R.layout.item_home_achievement, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new AchievementViewHolder(view);
        } else if (5 == viewType) {
            View view = inflater.inflate(R.layout.item_home_product, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ShopViewHolder(view);
        } else if (4 == viewType) {
            View view = inflater.inflate(R.layout.item_home_product_title, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ShopTitleViewHolder(view);
        } else if (6 == viewType) {
            View view = inflater.inflate(R.layout.item_home_banner, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new BannerViewHolder(view);
        }
        // Any other type, such as 0 or 7, ends in this exception rather than returning a null
        // holder.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            UserInfoEntity item = (UserInfoEntity) items.get(position);
            headViewHolder.tvName.setText(item.getNickname());
            GlideUtil.loadImage(context, item.getProfilePhoto(), headViewHolder.ivHead, R.mipmap.ic_avatar_default);
            // getSex must not be null; "1" selects the male icons, anything else the female ones.
            // A grade code of 2 shows ic_level_male_2 or ic_level_female_2; a code outside 0 to 4
            // throws ArrayIndexOutOfBoundsException.
            if (item.getSex().equals("1")) {
                headViewHolder.ivLevel.setImageResource(maleLevelIcons[item.getGradeCode()]);
            } else {
                headViewHolder.ivLevel.setImageResource(femaleLevelIcons[item.getGradeCode()]);
            }
            headViewHolder.tvProjectName.setText(item.getProjectName());

        } else if (holder instanceof LabelViewHolder) {

        } else if (holder instanceof AchievementViewHolder) {
            AchievementViewHolder achievementViewHolder = (AchievementViewHolder) holder;
            UserInfoEntity.UserAchievement item = (UserInfoEntity.UserAchievement) items.get(position);
            // isHistory switches both the title and the commission caption between the all-time
            // and the monthly strings; the numbers below are shown the same way in either case.
            if (item.isHistory()) {
                achievementViewHolder.tvTitle.setText(context.getString(R.string.achievement_total_title));
                achievementViewHolder.tvPriceTip.setText(context.getString(R.string.commission_total_tip));
            } else {
                achievementViewHolder.tvTitle.setText(context.getString(R.string.achievement_month_title));
                achievementViewHolder.tvPriceTip.setText(context.getString(R.string.commission_month_tip));
            }
            // Concatenating with an empty string turns the counts into text; setText with a bare
            // int would be taken as a string resource ID.
            achievementViewHolder.tvShareNum.setText("" + item.getShareTotal());
            achievementViewHolder.tvOrderNum.setText("" + item.getOrderTotal());
            achievementViewHolder.tvPrice.setText(StringUtil.doubleFormatTwo(item.getOrderPriceTotal()));

        } else if (holder instanceof ShopViewHolder) {
            ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
            // Parity comes from the adapter position, which counts every row above the products,
            // so the flag lets the caller pick which parity gets the divider. With alternateLines
            // false, position 6 hides it and 7 shows it; with it true, the reverse.
            if (alternateLines) {
                if (0 == (position % 2)) {
                    shopViewHolder.viewLine.setVisibility(View.VISIBLE);
                } else {
                    shopViewHolder.viewLine.setVisibility(View.GONE);
                }
            } else {
                if (0 != (position % 2)) {
                    shopViewHolder.viewLine.setVisibility(View.VISIBLE);
                } else {
                    shopViewHolder.viewLine.setVisibility(View.GONE);
                }
            }
            ProductEntity item = (ProductEntity) items.get(position);
            GlideUtil.loadImage(context, item.getProductImage(), shopViewHolder.ivPic, R.mipmap.ic_placeholder);
            shopViewHolder.tvTitle.setText(item.getProductName());
            shopViewHolder.tvPrice.setText(StringUtil.doubleFormatTwo(item.getPrice()));
            // The sales count fills the placeholder in the home_sales string.
            shopViewHolder.tvSales.setText(context.getString(R.string.home_sales, "" + item.getSales()));

            // The group badge shows only when productType is "1" and type is "2" or "4"; a null in
            // either field, or any other value, hides it. Both branches set visibility, so a
            // recycled holder never keeps a badge from an earlier product.
            if (item.getProductType() != null && item.getType() != null) {
                if (item.getProductType().equals("1") && (item.getType().equals("2") || item.getType().equals("4"))) {
                    shopViewHolder.ivGroup.setVisibility(View.VISIBLE);
                } else {
                    shopViewHolder.ivGroup.setVisibility(View.GONE);
                }
            } else {
                shopViewHolder.ivGroup.setVisibility(View.GONE);
            }

        } else if (holder instanceof ShopTitleViewHolder) {

        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            BannerTypeEntity bannerEntity = (BannerTypeEntity) items.get(position);
            // Images come from getImageList while clicks index getBannerList, so the two lists
            // must share order and length. Each bind sets the images and calls start again.
            bannerViewHolder.banner.setImages(bannerEntity.getImageList());//轮播图
            bannerViewHolder.banner.start();
            bannerViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                // This position is the banner page index and hides the adapter position of the
                // same name.
                @Override
                public void OnBannerClick(int position) {
                    //点击事件
                    BannerItemEntity item = (BannerItemEntity) bannerEntity.getBannerList().get(position);
                    // A null entry ignores the tap; skipBus "2" opens the URL in the web view, "1"
                    // opens the product detail, and any other value does nothing.
                    if (item == null) {
                        return;
                    }
                    if ("2".equals(item.getSkipBus())) {
                        WebViewH5Activity.start(context, item.getSkipUrl(), item.getExternalObjectId());
                    } else if ("1".equals(item.getSkipBus())) {

                        ProductDetailActivity.start(context, item.getProductId(), false);

                    }
                }
            });

        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView ivHead;

        public TextView tvName;

        public ImageView ivLevel;

        public TextView tvProjectName;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the user from index 0, so the header entity must stay first in items; another
         * class there throws ClassCastException.
         */
        public void toPersonEdit() {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            PersonInfoActivity.start(context, (UserInfoEntity) items.get(0));
        }

        public void toPersonHome() {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            ToastUtil.shortShow(context.getString(R.string.coming_soon));
        }
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {

        public LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each handler below first asks ResubmitUtil whether this is a repeat click and returns if
         * so, then opens its screen or toast with the adapter's context.
         */
        public void toAchievement() {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            AchievementActivity.start(context);
        }


        public void toIncome() {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            MyIncomeActivity.start(context);
        }

        public void toProductList() {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            ProductListActivity.start(context);
        }

        public void toPrivilege() {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            ToastUtil.shortShow(context.getString(R.string.coming_soon));
        }

        public void toGroup() {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            GroupOrderListActivity.start(context);
        }
    }

    public class AchievementViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;

        public TextView tvShareNum;

        public TextView tvOrderNum;

        public TextView tvPrice;

        public TextView tvPriceTip;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {

        public View viewLine;

        public CustomRoundAngleImageView ivPic;

        public TextView tvTitle;

        public TextView tvPrice;

        public TextView tvSales;

        public ImageView ivGroup;

        public ShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ShopTitleViewHolder extends RecyclerView.ViewHolder {

        public ShopTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Casts the adapter's context to Activity to measure the window, so an adapter built
            // with any other Context fails here when the first banner row is created.
            WindowManager wm = ((Activity) context).getWindowManager();

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            // Height is (screen width minus 24dp) times 0.402, truncated to int. If dip2px gives
            // 72 px on a 1080 px wide screen, that is 1008 times 0.402 = 405.216, so 405 px; the
            // width stays full and the banner is centred horizontally.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((width - DisplayUtil.dip2px(context, 24f)) * 0.402f));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            banner.setLayoutParams(lp);
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            // 这个是加载图片的方式
            banner.setImageLoader(new GlideFourRoundImageLoader());
            // Pages advance on their own every 5000 ms once start is called in onBindViewHolder.
            banner.isAutoPlay(true);
            banner.setDelayTime(5000);
        }
    }
}
