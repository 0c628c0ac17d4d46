/*
 * Connects PersonInfoActivity's fields and click handlers to its inflated layout. Each entry looks
 * up a view by resource id under source, and the lookup fails with the quoted description if the
 * view is absent. A found view is either assigned to a field, given a click listener that calls
 * the matching activity method, or both. Every listener is a DebouncingOnClickListener, which
 * ignores further clicks until the main thread has run its re-enable step, so a fast double tap
 * calls the method once.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.ui.views.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Does all its work in the constructor. source must already hold the activity's layout,
     * because every lookup searches it.
     */
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {

        // The avatar is both a field and a click target. choiceHead starts the permission check
        // and then the photo picker.
        View view = Utils.findRequiredView(source, 2131296477, "field 'ivHead' and method 'choiceHead'");
        target.ivHead = Utils.castView(view, 2131296477, "field 'ivHead'", CircleImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choiceHead();
            }
        });
        // The four text views are only assigned. PersonInfoActivity fills them in initView and
        // updates them from events and callbacks.
        target.tvName = Utils.findRequiredViewAsType(source, 2131296796, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, 2131296818, "field 'tvPhone'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, 2131296788, "field 'tvLevel'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, 2131296779, "field 'tvGender'", TextView.class);
        // ivWx is kept as a field so its icon can change, and a tap on it runs openWxSdk.
        view = Utils.findRequiredView(source, 2131296504, "field 'ivWx' and method 'openWxSdk'");
        target.ivWx = Utils.castView(view, 2131296504, "field 'ivWx'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openWxSdk();
            }
        });
        // A second view also calls choiceHead, so two areas open the same picker.
        Utils.findRequiredView(source, 2131296759, "method 'choiceHead'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choiceHead();
            }
        });
        // From here on, each view only gets a listener and is not stored in a field. Each one
        // routes to a dialog, another activity or a web page in PersonInfoActivity.
        Utils.findRequiredView(source, 2131296348, "method 'logout'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
        Utils.findRequiredView(source, 2131296512, "method 'toChangeName'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChangeName();
            }
        });
        Utils.findRequiredView(source, 2131296513, "method 'toChangePwd'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChangePwd();
            }
        });
        Utils.findRequiredView(source, 2131296511, "method 'toChangeGender'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChangeGender();
            }
        });
        Utils.findRequiredView(source, 2131296526, "method 'toLogOff'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toLogOff();
            }
        });
        Utils.findRequiredView(source, 2131296456, "method 'toPersonCollect'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPersonCollect();
            }
        });
        Utils.findRequiredView(source, 2131296455, "method 'toListInfoOther'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toListInfoOther();
            }
        });
        Utils.findRequiredView(source, 2131296536, "method 'toServiceAgreement'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toServiceAgreement();
            }
        });
        Utils.findRequiredView(source, 2131296532, "method 'toPrivacyAgreement'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPrivacyAgreement();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
