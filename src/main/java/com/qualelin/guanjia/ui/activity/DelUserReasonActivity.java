/*
 * First step of account cancellation. A list lets the user pick a reason, which is recorded in the
 * adapter's selectedPosition, and the next button moves on to DelUserSecondActivity only once a
 * reason is chosen. The screen closes itself when a LogoutEvent arrives on the RxBus, which the
 * second step posts after a successful deletion. It drops that subscription in onDestroy.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;
import com.qualelin.guanjia.component.RxBus;
import com.qualelin.guanjia.model.event.LogoutEvent;
import com.qualelin.guanjia.ui.adapter.DelUserReasonAdapter;
import com.qualelin.guanjia.ui.views.MyListView;
import com.qualelin.guanjia.util.ToastUtil;

import rx.Subscription;
import rx.functions.Action1;

public class DelUserReasonActivity extends SimpleActivity {

    public MyListView lvReason;
    public EditText etReason;
    public DelUserReasonAdapter adapter;
    public Subscription logoutSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_del_user_reason;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DelUserReasonActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        logoutSubscription = RxBus.RxBusHolder.INSTANCE.bus.ofType(LogoutEvent.class).subscribe(new Action1<LogoutEvent>() {
            @Override
            public void call(LogoutEvent event) {
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        adapter = new DelUserReasonAdapter(this);
        lvReason.setAdapter(adapter);
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row makes it the selected one, and notifyDataSetChanged redraws the
                // list so the adapter can show the new choice.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        setTitleText("注销原因");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logoutSubscription.unsubscribe();
    }

    /**
     * 下一步
     */
    public void toNext() {
        // A selectedPosition of -1 means no row has been tapped yet. In that case the user gets a
        // toast and stays on this screen.
        if (adapter.selectedPosition == -1) {
            ToastUtil.shortShow("请选择注销原因");
            return;
        }
        DelUserSecondActivity.start(this);
    }
}
