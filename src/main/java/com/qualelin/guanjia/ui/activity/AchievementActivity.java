/*
 * Shows the user's monthly achievement: the current grade among five levels, progress toward the
 * next one, and monthly clicks, shares, orders and order value. initView turns off touch on the
 * level progress bars, shows the loading dialog and asks the presenter for user info; the
 * presenter answers through showAchievement or showMessage. initData sizes the title banner from
 * the screen width. showAchievement picks gender-specific images and grade-specific colours from
 * parallel five-entry arrays indexed by gradeCode, so gradeCode must lie between 0 and 4. toRule
 * opens the grading rules in a web view.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.UserInfoEntity;
import com.qualelin.guanjia.presenter.AchievementPresenter;
import com.qualelin.guanjia.presenter.contract.AchievementContract;
import com.qualelin.guanjia.ui.views.MyProgressBar;
import com.qualelin.guanjia.util.DisplayUtil;
import com.qualelin.guanjia.util.ResubmitUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.List;

public class AchievementActivity extends BaseActivity<AchievementPresenter> implements AchievementContract.View {

    public LinearLayout layoutContent;
    public View viewTitleLevel;
    public View viewTitleLine;
    public TextView tvTitleLeft;
    public TextView tvTitleLevel;
    public TextView tvTitleNum;
    public TextView tvTitleRight;
    public TextView tvTitleTip;
    public TextView tvClickNum;
    public TextView tvProgress;
    public TextView tvNeedOrderNum;
    public TextView tvPrice;
    public TextView tvNextLevel;
    public TextView tvOrderNum;
    public TextView tvShareNum;
    public TextView tvNextLeft;
    public TextView tvNextRight;
    /**
     * One entry per level, in level order 0 to 4. showAchievement indexes these lists with i from
     * 0 to 4, so each must hold five items.
     */
    public List<View> listLevelView;
    public List<ImageView> listLevelImage;
    public List<MyProgressBar> listBar;
    public ImageView ivRule;

    /**
     * Parallel arrays: entry n belongs to gradeCode n, in the order yellow, blue, red, green,
     * black, and the male and female sets line up entry for entry.
     */
    public int[] maleLevelBackgrounds = new int[]{R.mipmap.bg_yellow_club, R.mipmap.bg_blue_club, R.mipmap.bg_red_club, R.mipmap.bg_green_club, R.mipmap.bg_black_club};
    public int[] femaleLevelBackgrounds = new int[]{R.mipmap.bg_yellow_club_girl, R.mipmap.bg_blue_club_girl, R.mipmap.bg_red_club_girl, R.mipmap.bg_green_club_girl, R.mipmap.bg_black_club_girl};
    public int[] maleLevelIconsActive = new int[]{R.mipmap.ic_yellow_male, R.mipmap.ic_blue_male, R.mipmap.ic_red_male, R.mipmap.ic_green_male, R.mipmap.ic_black_male};
    /**
     * Entry 0 repeats the active icon. The inactive branch reaches entry 0 only for a gradeCode
     * below 0.
     */
    public int[] maleLevelIconsInactive = new int[]{R.mipmap.ic_yellow_male, R.mipmap.ic_blue_male_unactive, R.mipmap.ic_red_male_unactive, R.mipmap.ic_green_male_unactive, R.mipmap.ic_black_male_unactive};
    public int[] femaleLevelIconsActive = new int[]{R.mipmap.ic_yellow_female, R.mipmap.ic_blue_female, R.mipmap.ic_red_female, R.mipmap.ic_green_female, R.mipmap.ic_black_female};
    public int[] femaleLevelIconsInactive = new int[]{R.mipmap.ic_yellow_female, R.mipmap.ic_blue_female_unactive, R.mipmap.ic_red_female_unactive, R.mipmap.ic_green_female_unactive, R.mipmap.ic_black_female_unactive};

    /**
     * Title text, colour and rule image for each gradeCode, in the same order as the image arrays.
     */
    public int[] levelTitleIds = new int[]{R.string.achievement_tip_yellow, R.string.achievement_tip_blue, R.string.achievement_tip_red, R.string.achievement_tip_green, R.string.achievement_tip_black};
    public int[] levelColorIds = new int[]{R.color.yellow, R.color.blue, R.color.red, R.color.green, R.color.black_club};
    public int[] levelRuleImages = new int[]{R.mipmap.ic_tip_yellow, R.mipmap.ic_tip_blue, R.mipmap.ic_tip_red, R.mipmap.ic_tip_green, R.mipmap.ic_tip_black};

    /**
     * Banner height as a fraction of the content width; applied in initData.
     */
    public float widthRatio = 0.39f;

    /**
     * No extras are passed; everything shown is loaded afterwards by the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AchievementActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement;
    }

    @Override
    public void initView() {
        initTitle(getString(R.string.achievement_title), false);
        // The progress bars only display values, so touch is turned off on each one before data
        // arrives.
        for (MyProgressBar bar : listBar
                ) {
            bar.setTouch(false);
        }
        loadingDialog.show();
        // The dialog is dismissed in showMessage or showAchievement.
        presenter.loadUserInfo();
    }

    @Override
    public void initData() {
        WindowManager windowsManager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowsManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // Banner height is (screen width minus 12dp on each side) times widthRatio. On a 1080 px
        // screen where dip2px(24) gives 72 px, (1080 - 72) * 0.39 = 393.12, which is cast to 393
        // px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((width - DisplayUtil.dip2px(this, 12 * 2)) * widthRatio));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = DisplayUtil.dip2px(this, 14);
        viewTitleLevel.setLayoutParams(params);
    }

    @Override
    public AchievementPresenter createPresenter() {
        return new AchievementPresenter();
    }

    @Override
    public void showMessage(String msg) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(msg);
    }

    @Override
    public void showAchievement(UserInfoEntity userInfo) {
        loadingDialog.dismiss();
        // Without the month record nothing is drawn and layoutContent keeps its current
        // visibility; the dialog has already been dismissed above.
        if (userInfo.getUserAchievement() == null || userInfo.getUserAchievement().getUserAchievementMonth() == null
                ) {
            return;
        }
        layoutContent.setVisibility(View.VISIBLE);
        // Percentage for the current level's bar. It is 90 when monthly orders reach or pass the
        // target; otherwise it is orders / target * 100, clamped to 10..90. Example: 3 of 50 gives
        // 6, raised to 10; 30 of 50 gives 60; 50 of 50 keeps 90.
        int width = 90;
        if (userInfo.getUserAchievement().getUserAchievementMonth().getOrderTotal() < userInfo.getMaxOrderTotal()) {
            width =
                    (int) (((float) userInfo.getUserAchievement().getUserAchievementMonth().getOrderTotal() / (float) userInfo.getMaxOrderTotal()) * 100);
            if (width < 10) {
                width = 10;
            } else if (width > 90) {
                width = 90;
            }
        }
        int gradeCode = userInfo.getGradeCode();
        String sex = userInfo.getSex();
        // At the top grade the right-hand title text is replaced.
        if (gradeCode == 4) {
            tvTitleRight.setText("单可保级");
        }
        // Only sex "1" selects the male images. Any other value, null included, uses the female
        // set.
        if ("1".equals(sex)) {
            viewTitleLevel.setBackgroundResource(maleLevelBackgrounds[gradeCode]);
            // For gradeCode 2: levels 0 and 1 get active icons, a hidden bar and a gray filler.
            // Level 2 shows its bar at width. Level 3 gets an inactive icon and a darker filler.
            // Level 4 changes only its icon.
            for (int i = 0; i < 5; i++) {
                if (i < gradeCode) {
                    listLevelImage.get(i).setImageResource(maleLevelIconsActive[i]);
                    listBar.get(i).setVisibility(View.GONE);
                    listLevelView.get(i).setVisibility(View.VISIBLE);
                    listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.roof_gray));
                } else if (gradeCode == i) {
                    listLevelImage.get(i).setImageResource(maleLevelIconsActive[i]);
                    // At grade 4 the last level gets its active icon, but its bar and filler
                    // visibility are left as laid out.
                    if (gradeCode != 4) {
                        listBar.get(i).setVisibility(View.VISIBLE);
                        listBar.get(i).setProgress(width);
                        listLevelView.get(i).setVisibility(View.GONE);
                    }
                } else {
                    listLevelImage.get(i).setImageResource(maleLevelIconsInactive[i]);
                    // Level 4 changes only its icon when it is above the user's grade.
                    if (i != 4) {
                        listBar.get(i).setVisibility(View.GONE);
                        listLevelView.get(i).setVisibility(View.VISIBLE);
                        listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.ff7f7f7f));
                    }
                }
            }
        } else {
            viewTitleLevel.setBackgroundResource(femaleLevelBackgrounds[gradeCode]);
            // Same pass as the male branch, using the female icon sets.
            for (int i = 0; i < 5; i++) {
                if (i < gradeCode) {
                    listLevelImage.get(i).setImageResource(femaleLevelIconsActive[i]);
                    listBar.get(i).setVisibility(View.GONE);
                    listLevelView.get(i).setVisibility(View.VISIBLE);
                    listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.roof_gray));
                } else if (gradeCode == i) {
                    listLevelImage.get(i).setImageResource(femaleLevelIconsActive[i]);
                    if (gradeCode != 4) {
                        listBar.get(i).setVisibility(View.VISIBLE);
                        listBar.get(i).setProgress(width);
                        listLevelView.get(i).setVisibility(View.GONE);
                    }
                } else {
                    listLevelImage.get(i).setImageResource(femaleLevelIconsInactive[i]);
                    if (i != 4) {
                        listBar.get(i).setVisibility(View.GONE);
                        listLevelView.get(i).setVisibility(View.VISIBLE);
                        listLevelView.get(i).setBackgroundColor(getResources().getColor(R.color.ff7f7f7f));
                    }
                }
            }
        }
        // At the top grade the needed-orders count is hidden and tvNextRight becomes INVISIBLE,
        // which keeps its space. Otherwise the count is target minus monthly orders, e.g. 50 - 30
        // = 20, joined with an empty string to form text.
        if (userInfo.getGradeCode() == 4) {
            tvNextLeft.setText("您已达到最高等级");
            tvNeedOrderNum.setVisibility(View.GONE);
            tvNextRight.setVisibility(View.INVISIBLE);
        } else {
            tvNeedOrderNum.setText(userInfo.getMaxOrderTotal() - userInfo.getUserAchievement().getUserAchievementMonth().getOrderTotal() + "");
        }
        // Reads as monthly orders over target, e.g. 30/50.
        tvProgress.setText(userInfo.getUserAchievement().getUserAchievementMonth().getOrderTotal() + "/" + userInfo.getMaxOrderTotal());
        tvShareNum.setText(userInfo.getUserAchievement().getUserAchievementMonth().getShareTotal() + "件");
        tvOrderNum.setText(userInfo.getUserAchievement().getUserAchievementMonth().getOrderTotal() + "个");
        // The order value is formatted by StringUtil.doubleFormatTwo before the unit is appended.
        tvPrice.setText(StringUtil.doubleFormatTwo(userInfo.getUserAchievement().getUserAchievementMonth().getOrderPriceTotal()) + "元");
        tvNextLevel.setText(userInfo.getNextGrade());
        tvClickNum.setText(userInfo.getUserAchievement().getUserAchievementMonth().getHitsTotal() + "次");
        // The rule image, title text and every title colour below come from the arrays at the
        // user's gradeCode.
        ivRule.setImageResource(levelRuleImages[userInfo.getGradeCode()]);
        tvTitleLevel.setText(levelTitleIds[userInfo.getGradeCode()]);
        tvTitleLevel.setTextColor(getResources().getColor(levelColorIds[userInfo.getGradeCode()]));
        tvTitleLeft.setTextColor(getResources().getColor(levelColorIds[userInfo.getGradeCode()]));
        // The colour resource id is applied as a background resource, painting the line in that
        // colour.
        viewTitleLine.setBackgroundResource(levelColorIds[userInfo.getGradeCode()]);
        tvTitleNum.setText(userInfo.getMaxOrderTotal() + "");
        tvTitleNum.setTextColor(getResources().getColor(levelColorIds[userInfo.getGradeCode()]));
        tvTitleRight.setTextColor(getResources().getColor(levelColorIds[userInfo.getGradeCode()]));
        tvTitleTip.setTextColor(getResources().getColor(levelColorIds[userInfo.getGradeCode()]));
    }

    public void toRule() {
        // Opens the rules page only when ResubmitUtil.isRepeatClick returns false.
        if (!ResubmitUtil.isRepeatClick()) {
            WebViewActivity.start(context, "https://h5.example/a/agreement/gradingRulesTasters.html", "品鉴官等级评定规则");
        }
    }
}
