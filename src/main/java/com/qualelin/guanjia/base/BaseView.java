/*
 * View contract with one method for showing a text message; BaseFragment implements it.
 */
package com.qualelin.guanjia.base;

public interface BaseView{
    void showMessage(String msg);

}
