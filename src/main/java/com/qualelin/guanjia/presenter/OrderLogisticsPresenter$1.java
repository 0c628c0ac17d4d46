package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.OrderJournalEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;

import java.util.List;

/**
 * Handles the order journal list and picks how logistics are shown for it.
 */
public class OrderLogisticsPresenter$1 extends ApiCallBack {

    public final OrderLogisticsPresenter presenter;
    public final IncomeEntity income;

    public OrderLogisticsPresenter$1(OrderLogisticsPresenter presenter, IncomeEntity income) {
        this.presenter = presenter;
        this.income = income;
    }

    @Override
    public void onError(BaseResponse response) {
        presenter.view.showMessage(response.getDesc());
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a non-empty list, since the first journal's current step is read
        // before anything else.
        final List<OrderJournalEntity> journals = (List<OrderJournalEntity>) result;
        presenter.view.showMessage2(journals.get(0).getCurrStep());
        // Only product type "1" looks for logistics. Every other type, and a list with no
        // status-20 journal, gets plain steps.
        if ("1".equals(income.getProductType())) {
            OrderJournalEntity item = null;
            // There is no break, so the last status-20 journal is the one used.
            for (OrderJournalEntity journal : journals) {
                if (journal.getStepStatus() == 20) {
                    item = journal;
                }
            }
            if (item != null) {
                // A null info list ends here without showing any list.
                if (item.getOrderLogisticsInfos() == null) {
                    return;
                }
                if (item.getOrderLogisticsInfos().size() > 1) {
                    //显示多个物流
                    presenter.showJournalWithInfos(journals);
                } else if (item.getOrderLogisticsInfos().size() == 1) {
                    //直接获取物流
                    presenter.fetchLogistics(journals, item.getOrderLogisticsInfos().get(0).getLogisticsNo(), false);
                } else {
                    presenter.showJournalSteps(journals);
                }
            } else {
                presenter.showJournalSteps(journals);
            }
        } else {
            presenter.showJournalSteps(journals);
        }
    }
}
