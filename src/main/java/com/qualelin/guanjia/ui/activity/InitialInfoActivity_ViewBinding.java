/*
 * Connects InitialInfoActivity to its layout: it finds the name field, confirm button and avatar
 * image by id and stores them in the activity's public fields. It also routes clicks on the
 * confirm button, the avatar row and the back view to toSubmit, choiceHead and toBack.
 */
package com.qualelin.guanjia.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.ui.views.CircleImageView;
import com.qualelin.guanjia.ui.views.ClearEditText;

public class InitialInfoActivity_ViewBinding implements Unbinder {
  public InitialInfoActivity_ViewBinding(final InitialInfoActivity target, View source) {
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'toSubmit'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The debouncing listener drops further clicks until the main thread re-enables them, so a
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSubmit();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'choiceHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  /**
   * Unbinding does nothing, so the activity's fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
