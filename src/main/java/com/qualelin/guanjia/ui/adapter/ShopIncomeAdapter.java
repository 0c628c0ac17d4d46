/*
 * Lists income entries in a RecyclerView, mixing month header rows with single-product and
 * multi-product order rows. Each item's getDateType() picks the row kind: 0 is the header layout,
 * 1 the single-product layout and 2 the multi-product layout. onBindViewHolder then casts the item
 * to MyIncomeEntity.HistoryIncome or IncomeEntity to match. The remindType passed to the
 * constructor decides how the commission label reads in both order rows. The public items list
 * must be assigned from outside, and while it is null no rows show.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.MyIncomeEntity;
import com.qualelin.guanjia.ui.activity.OrderLogisticsActivity;
import com.qualelin.guanjia.util.ClipUtils;
import com.qualelin.guanjia.util.GlideUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.List;

public class ShopIncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds header and order entries in display order. Each entry's class must agree with its
     * getDateType() value, or the cast in onBindViewHolder throws.
     */
    public List<BaseEntity> items;
    /**
     * Used for inflating, image loading, the clipboard, string formatting and starting the
     * logistics screen.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * 0 shows the expected-commission label, 1 the commission label, and 2 hides the label, amount
     * and unit. Any other value leaves the layout's own text.
     */
    public int remindType;//收益的种类

    /**
     * The inflater is built once from context and reused for every row. items stays null here
     * until set by the caller.
     */
    public ShopIncomeAdapter(Context context, int remindType) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.remindType = remindType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount this does not guard against null, but RecyclerView asks only for
        // positions below the count.
        return items.get(position).getDateType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the root layout params from the XML, so each branch
        // sets full-width, wrap-content params by hand.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_shop_income_title, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TitleViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_shop_income, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_shop_income_m, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MultipleViewHolder(view);
        } else {
            // Any other getDateType value stops here, so a new row kind needs a branch both here
            // and in onBindViewHolder.
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, which onCreateViewHolder chose from the same item's type.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder vh = (TitleViewHolder) holder;
            MyIncomeEntity.HistoryIncome entity = (MyIncomeEntity.HistoryIncome) items.get(position);
            vh.tvTime.setText(entity.getMonths());
            vh.tvPrice.setText("当月收入：¥" + StringUtil.doubleFormatTwo(entity.getRemindAmountTotal()));
        } else if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            IncomeEntity entity = (IncomeEntity) items.get(position);
            vh.tvTime.setText(entity.getRemindTime());
            vh.tvTitle.setText(entity.getTitle());
            vh.tvOrderNum.setText("订单号：" + entity.getOrderCode());
            // Quantity, contact name, price and image all come from the first detail entry, so a
            // type-1 item needs a non-empty detail list.
            vh.tvNum.setText("x " + entity.getProductOrderDetailsVoList().get(0).getQuantity());
            vh.tvName.setText(entity.getProductOrderDetailsVoList().get(0).getContactName() + "**");
            vh.tvShopPrice.setText("¥" + StringUtil.doubleFormatTwo(entity.getProductOrderDetailsVoList().get(0).getSalesPrice()));
            vh.tvRemindPrice.setText(StringUtil.doubleFormatTwo(entity.getRemindAmount()));

            GlideUtil.loadFourRoundImage6(context, entity.getProductOrderDetailsVoList().get(0).getProductImage(), vh.ivImage, R.drawable.ic_default_goods);

            // Branches 0 and 1 only change the label text and rely on the three views being
            // visible in the layout. Branch 2 hides all three together.
            if (remindType == 0) {
                vh.tvRemindTitle.setText("预期提点：");
            } else if (remindType == 1) {
                vh.tvRemindTitle.setText("提点：");
            } else if (remindType == 2) {
                vh.tvRemindTitle.setVisibility(View.GONE);
                vh.tvRemindPrice.setVisibility(View.GONE);
                vh.tvRemindUnit.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on every bind, so it captures and copies the
            // order code of the item now shown.
            vh.tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipUtils.copy(context, entity.getOrderCode());
                    ToastUtil.shortShow("复制订单号成功");
                }
            });
            // The format string takes the two-decimal amount as its argument.
            vh.tvOrderActualPrice.setText(context.getString(R.string.order_actual_price, StringUtil.doubleFormatTwo(entity.getOrderActualPrice())));
            // Passes the whole entity to the logistics screen for this order.
            vh.tvLogistics.setOnClickListener(v -> {
                OrderLogisticsActivity.start(context, entity);
            });
        } else if (holder instanceof MultipleViewHolder) {
            MultipleViewHolder mvh = (MultipleViewHolder) holder;
            IncomeEntity entity = (IncomeEntity) items.get(position);
            mvh.tvTime.setText(entity.getRemindTime());
            mvh.tvOrderNum.setText("订单号：" + entity.getOrderCode());
            // Counts detail entries rather than summing quantities. For example, details with
            // quantities 2, 1 and 1 show 共3件, meaning three items.
            mvh.tvNum.setText("共" + entity.getProductOrderDetailsVoList().size() + "件");
            mvh.tvRemindPrice.setText(StringUtil.doubleFormatTwo(entity.getRemindAmount()));
            if (remindType == 0) {
                mvh.tvRemindTitle.setText("预期提点：");
            } else if (remindType == 1) {
                mvh.tvRemindTitle.setText("提点：");
            } else if (remindType == 2) {
                mvh.tvRemindTitle.setVisibility(View.GONE);
                mvh.tvRemindPrice.setVisibility(View.GONE);
                mvh.tvRemindUnit.setVisibility(View.GONE);
            }
            // All three slots are hidden first so a recycled holder never keeps pictures from an
            // earlier order. The checks below then reveal only as many slots as needed.
            mvh.ivImage1.setVisibility(View.GONE);
            mvh.ivImage2.setVisibility(View.GONE);
            mvh.ivImage3.setVisibility(View.GONE);
            // How many slots show follows getProductImages(), but the pictures come from the
            // detail list, so that list needs at least as many entries as the slots shown.
            // Type 2 also covers a null image list, which shows no slot.
            int imageCount = entity.getProductImages() == null ? 0 : entity.getProductImages().size();
            if (imageCount == 1) {
                mvh.ivImage1.setVisibility(View.VISIBLE);
                GlideUtil.loadFourRoundImage6(context, entity.getProductOrderDetailsVoList().get(0).getProductImage(), mvh.ivImage1, R.drawable.ic_default_goods);
            }
            if (imageCount == 2) {
                mvh.ivImage1.setVisibility(View.VISIBLE);
                mvh.ivImage2.setVisibility(View.VISIBLE);
                GlideUtil.loadFourRoundImage6(context, entity.getProductOrderDetailsVoList().get(0).getProductImage(), mvh.ivImage1, R.drawable.ic_default_goods);
                GlideUtil.loadFourRoundImage6(context, entity.getProductOrderDetailsVoList().get(1).getProductImage(), mvh.ivImage2, R.drawable.ic_default_goods);
            }
            // Four or more images still fill only three slots, taken from the first three detail
            // entries.
            if (imageCount >= 3) {
                mvh.ivImage1.setVisibility(View.VISIBLE);
                mvh.ivImage2.setVisibility(View.VISIBLE);
                mvh.ivImage3.setVisibility(View.VISIBLE);
                GlideUtil.loadFourRoundImage6(context, entity.getProductOrderDetailsVoList().get(0).getProductImage(), mvh.ivImage1, R.drawable.ic_default_goods);
                GlideUtil.loadFourRoundImage6(context, entity.getProductOrderDetailsVoList().get(1).getProductImage(), mvh.ivImage2, R.drawable.ic_default_goods);
                GlideUtil.loadFourRoundImage6(context, entity.getProductOrderDetailsVoList().get(2).getProductImage(), mvh.ivImage3, R.drawable.ic_default_goods);
            }
            // Same as the single-product row: each bind re-attaches a listener that copies this
            // entity's order code.
            mvh.tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipUtils.copy(context, entity.getOrderCode());
                    ToastUtil.shortShow("复制订单号成功");
                }
            });
            // Uses the same format string and two-decimal amount as the single-product row.
            mvh.tvOrderActualPrice.setText(context.getString(R.string.order_actual_price, StringUtil.doubleFormatTwo(entity.getOrderActualPrice())));
            // Opens logistics for the whole order, not for one product within it.
            mvh.tvLogistics.setOnClickListener(v -> {
                OrderLogisticsActivity.start(context, entity);
            });
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_price)
        public TextView tvPrice;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Single-product row holder. Its thirteen fields must all exist in item_shop_income, or
     * binding throws in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_image)
        public ImageView ivImage;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_shop_price)
        public TextView tvShopPrice;
        @BindView(R.id.tv_remind_price)
        public TextView tvRemindPrice;
        @BindView(R.id.tv_remind_title)
        public TextView tvRemindTitle;
        @BindView(R.id.tv_num)
        public TextView tvNum;
        @BindView(R.id.tv_order_num)
        public TextView tvOrderNum;
        @BindView(R.id.tv_copy)
        public TextView tvCopy;
        @BindView(R.id.tv_order_actual_price)
        public TextView tvOrderActualPrice;
        @BindView(R.id.tv_remind_unit)
        public TextView tvRemindUnit;
        @BindView(R.id.tv_logistics)
        public TextView tvLogistics;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Multi-product row holder with three fixed image slots. Orders with more images show only the
     * first three.
     */
    public class MultipleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.iv_image1)
        public ImageView ivImage1;
        @BindView(R.id.iv_image2)
        public ImageView ivImage2;
        @BindView(R.id.iv_image3)
        public ImageView ivImage3;
        @BindView(R.id.tv_num)
        public TextView tvNum;
        @BindView(R.id.tv_order_num)
        public TextView tvOrderNum;
        @BindView(R.id.tv_copy)
        public TextView tvCopy;
        @BindView(R.id.tv_remind_price)
        public TextView tvRemindPrice;
        @BindView(R.id.tv_remind_title)
        public TextView tvRemindTitle;
        @BindView(R.id.tv_order_actual_price)
        public TextView tvOrderActualPrice;
        @BindView(R.id.tv_remind_unit)
        public TextView tvRemindUnit;
        @BindView(R.id.tv_logistics)
        public TextView tvLogistics;

        public MultipleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
