/*
 * Shows an order's logistics history in a RecyclerView made of five row kinds: journal steps,
 * logistics detail lines, a courier row with a copy button, an expand/collapse row and an image
 * grid. The caller fills items. Each entity's getDateType() value picks the layout in
 * onCreateViewHolder (0 journal, 1 detail, 2 courier, 3 more, 4 images). onBindViewHolder then
 * chooses the entity cast from the holder's class, so an entity's type code and its class must
 * agree. Taps on the expand row go to moreClickListener, which the caller supplies and which reads
 * the row's tag to find its entity.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.OrderDetailLogisticsEntity;
import com.qualelin.guanjia.model.OrderJournalEntity;
import com.qualelin.guanjia.model.OrderLogisticsEntity;
import com.qualelin.guanjia.model.OrderLogisticsMoreEntity;
import com.qualelin.guanjia.ui.activity.ImagePagerActivity;
import com.qualelin.guanjia.ui.views.MyGridView;
import com.qualelin.guanjia.util.ClipUtils;
import com.qualelin.guanjia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderLogisticsAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, to copy to the clipboard and to start the image pager.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Rows to show, assigned directly by the caller; null counts as empty. The adapter never
     * notifies itself, so the caller must call a notify method after changing this list.
     */
    public List<BaseEntity> items;

    public OrderLogisticsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this only for positions below getItemCount, so items is non-null
        // here. The returned code must be 0 to 4, or onCreateViewHolder throws.
        return items.get(position).getDateType();
    }

    /**
     * Row of type 4, holding a grid of logistics photos.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public MyGridView gvImage;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Row of type 0: one journal step with a status icon and a connector line.
     */
    public class JournalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvStatus;
        public TextView tvContent;
        public TextView tvTime;
        public View viewLine;
        public ImageView ivStatus;

        public JournalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row of type 2: courier name and tracking number with a copy action.
     */
    public class WuliuViewHolder extends RecyclerView.ViewHolder {
        public TextView tvStatus;
        public TextView tvNumber;
        public ImageView ivStatus;
        public TextView tvCopy;

        public WuliuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row of type 3, which toggles the extra logistics detail.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutMore;
        public ImageView ivMore;
        public TextView tvMore;

        public MoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // moreClickListener is read here, at construction, so it must be assigned before the
            // first type-3 row is created; assigning it later does not reach holders that already
            // exist.
            layoutMore.setOnClickListener(moreClickListener);
        }
    }

    /**
     * Row of type 1: one status line with its time.
     */
    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public TextView tvTime;

        public LogisticsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each branch casts items.get(position) to the entity class for that row kind, so an
        // entity whose type code points to another holder raises ClassCastException.
        if (holder instanceof JournalViewHolder) {
            JournalViewHolder journalViewHolder = (JournalViewHolder) holder;
            OrderDetailLogisticsEntity entity = (OrderDetailLogisticsEntity) items.get(position);
            journalViewHolder.tvStatus.setText(entity.getCurrStep());
            journalViewHolder.tvContent.setText(entity.getDescription());
            journalViewHolder.tvTime.setText(entity.getCreateTime());
            // The connector line is hidden on the last row of the whole list but keeps its space;
            // with 5 items, only position 4 hides it. The else branch is needed because a recycled
            // holder may still be hidden.
            if (position == items.size() - 1) {
                journalViewHolder.viewLine.setVisibility(View.INVISIBLE);
            } else {
                journalViewHolder.viewLine.setVisibility(View.VISIBLE);
            }
            journalViewHolder.ivStatus.setImageResource(entity.getImgId());

        } else if (holder instanceof LogisticsViewHolder) {
            OrderLogisticsEntity.Content content = (OrderLogisticsEntity.Content) items.get(position);
            LogisticsViewHolder logisticsViewHolder = (LogisticsViewHolder) holder;
            logisticsViewHolder.tvContent.setText(content.getStatus());
            logisticsViewHolder.tvTime.setText(content.getTime());

        } else if (holder instanceof WuliuViewHolder) {
            final OrderJournalEntity.OrderLogisticsInfo logisticsInfo = (OrderJournalEntity.OrderLogisticsInfo) items.get(position);
            WuliuViewHolder wuliuViewHolder = (WuliuViewHolder) holder;
            wuliuViewHolder.tvStatus.setText(logisticsInfo.getLogisticsName());
            wuliuViewHolder.tvNumber.setText(logisticsInfo.getLogisticsNo());
            // The courier icon is fixed; unlike the journal row's icon, it does not come from the
            // entity.
            wuliuViewHolder.ivStatus.setImageResource(R.mipmap.ic_logistics_courier);
            // A new listener is set on each bind so that it captures this row's logisticsInfo and
            // replaces any listener from an earlier binding of the holder.
            wuliuViewHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipUtils.copy(context, logisticsInfo.getLogisticsNo());
                    ToastUtil.shortShow("快递单号已复制");
                }
            });

        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            OrderLogisticsMoreEntity entity = (OrderLogisticsMoreEntity) items.get(position);
            // The tag is how moreClickListener learns which entity was tapped; it is set on each
            // bind because holders are reused.
            moreViewHolder.layoutMore.setTag(entity);
            // Both branches set the icon and the text, so a recycled row never keeps the previous
            // entity's open or closed state.
            if (entity.isOpen()) {
                moreViewHolder.ivMore.setImageResource(R.mipmap.ic_more_expanded);
                moreViewHolder.tvMore.setText("点击收起更多物流详情");
            } else {
                moreViewHolder.ivMore.setImageResource(R.mipmap.ic_more_collapsed);
                moreViewHolder.tvMore.setText("点击查看更多物流详情");
            }

        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            final OrderLogisticsEntity logisticsEntity = (OrderLogisticsEntity) items.get(position);
            // A fresh grid adapter is built on each bind over this entity's image list.
            OrderLogisticsImageAdapter logisticsImageAdapter = new OrderLogisticsImageAdapter(context, logisticsEntity.getLogisticsImgs());
            imageViewHolder.gvImage.setAdapter(logisticsImageAdapter);
            imageViewHolder.gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (logisticsEntity.getLogisticsImgs() != null && logisticsEntity.getLogisticsImgs().size() > 0) {
                        ImagePagerActivity.startImagePagerWithTitle(context, (ArrayList<String>) logisticsEntity.getLogisticsImgs(), position, "图片");
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // Inflating with a null parent drops the layout root's own params, so width
            // MATCH_PARENT and height WRAP_CONTENT are set explicitly; each branch below does the
            // same.
            View view = inflater.inflate(R.layout.item_order_logistics_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new LogisticsViewHolder(view);
        } else if (0 == viewType) {
            View view = inflater.inflate(R.layout.item_order_logistics_journal, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new JournalViewHolder(view);
        } else if (2 == viewType) {
            View view = inflater.inflate(R.layout.item_order_logistics_wuliu, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new WuliuViewHolder(view);
        } else if (3 == viewType) {
            View view = inflater.inflate(R.layout.item_order_logistics_more, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new MoreViewHolder(view);
        } else if (4 == viewType) {
            View view = inflater.inflate(R.layout.item_order_logistics_image, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ImageViewHolder(view);
        }

        // Any code outside 0 to 4, such as 5, ends here.
        throw new RuntimeException("there is no type that matches the type " + viewType);
    }

    // Handles taps on the expand/collapse row; the row's tag holds its OrderLogisticsMoreEntity.
    public View.OnClickListener moreClickListener;
}
