/*
 * Shows the strings of the del_user_reasons array as rows with a single check mark. getItem
 * returns the string and the row id is its position. Rows read selectedPosition when drawn, so
 * code that changes it must also have the list redraw, for example with notifyDataSetChanged.
 */
package com.qualelin.guanjia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualelin.guanjia.R;

public class DelUserReasonAdapter extends BaseAdapter {
    public Context context;
    public String reasons[];


    /**
     * Index of the checked row. -1 matches no position, so no row is checked until a caller sets
     * it.
     */
    public int selectedPosition=-1;

    public DelUserReasonAdapter(Context context){
        this.context=context;
        reasons=context.getResources().getStringArray(R.array.del_user_reasons);
    }

    @Override
    public int getCount() {
        return reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new view gets a ViewHolder stored as its tag, and a reused view
        // gets its ViewHolder back from the tag.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.item_del_reason,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(reasons[position]);
        // Both branches set the icon, so a recycled row never keeps the check mark from the row it
        // showed before.
        if (selectedPosition==position){
            holder.ivCheck.setImageResource(R.mipmap.ic_selected);
        }
        else {
            holder.ivCheck.setImageResource(R.mipmap.ic_not_select);
        }
        return convertView;
    }


    public class ViewHolder{
        public TextView tvContent;
        public ImageView ivCheck;

        public ViewHolder (View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }
}
