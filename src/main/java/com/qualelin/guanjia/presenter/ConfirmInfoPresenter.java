/*
 * Presenter with no members of its own; all behavior comes from AbsPresenter.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.presenter.contract.ConfirmInfoContract;

public class ConfirmInfoPresenter extends AbsPresenter<ConfirmInfoContract.View> implements
        ConfirmInfoContract.Presenter {
}
