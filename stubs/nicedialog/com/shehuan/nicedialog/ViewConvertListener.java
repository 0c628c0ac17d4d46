/*
 * This class is not Parcelable, unlike NiceDialog's ViewConvertListener, which NiceDialog saves in
 * its state so that a recreated dialog still fills its views.
 */
package com.shehuan.nicedialog;

/**
 * Stand-in for NiceDialog's ViewConvertListener (com.shehuan.nicedialog), which no registry
 * serves: fills the views of a {@link NiceDialog}'s layout.
 */
public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
