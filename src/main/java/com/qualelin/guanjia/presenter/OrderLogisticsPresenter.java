/*
 * Turns an order's journal entries into the rows of one progress list and hands that list to the
 * view through showLogisticsList. JournalCallBack receives the journal list and shows the current
 * step. For product type "1" it then routes by the tracking infos on the status-20 journal:
 * several go to showJournalWithInfos, and exactly one goes through fetchLogistics, which fetches
 * that number's details and then calls showJournalWithLogistics. Every other case goes to
 * showJournalSteps. fetchLogistics also has a direct mode that caches the fetched entity in
 * logisticsByNo and tells the view only the tracking number. init must run first to create the
 * repository, and income must be set before fetchLogistics, which reads its order id.
 */
package com.qualelin.guanjia.presenter;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseEntity;
import com.qualelin.guanjia.model.IncomeEntity;
import com.qualelin.guanjia.model.OrderDetailLogisticsEntity;
import com.qualelin.guanjia.model.OrderJournalEntity;
import com.qualelin.guanjia.model.OrderLogisticsEntity;
import com.qualelin.guanjia.model.OrderLogisticsMoreEntity;
import com.qualelin.guanjia.model.http.callback.ApiCallBack;
import com.qualelin.guanjia.model.response.BaseResponse;
import com.qualelin.guanjia.model.source.AppRepository;
import com.qualelin.guanjia.presenter.contract.OrderLogisticsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderLogisticsPresenter extends AbsPresenter<OrderLogisticsContract.View> implements OrderLogisticsContract.Presenter {
    /**
     * Created in init, so it is null until init runs; fetchLogistics needs it.
     */
    public AppRepository repository;
    /**
     * Filled only by fetchLogistics in direct mode, keyed by the tracking number that was
     * requested; fetching the same number again replaces the earlier entity. Nothing in this class
     * removes entries.
     */
    public Map<String, OrderLogisticsEntity> logisticsByNo = new HashMap<>();

    /**
     * Only fetchLogistics reads it, for the order id of the request. It is never assigned in this
     * class, so it must be set from outside first or the fetch throws NullPointerException.
     * JournalCallBack keeps its own separate income for routing.
     */
    public IncomeEntity income;

    /**
     * Builds a step row for each journal. Right after each status-20 row it adds, for every
     * tracking info on that journal, an info row (dateType 2) followed by a "more" row (dateType
     * 3). For example, journals with statuses 20 (two infos) and 10 give six rows: step, info A,
     * more A, info B, more B, step. JournalCallBack calls it only when the status-20 journal has
     * more than one info; a null info list on a status-20 journal would throw in the loop.
     */
    public final void showJournalWithInfos(List<OrderJournalEntity> journals) {
        ArrayList<BaseEntity> entities = new ArrayList<>();
        int index = 0;
        for (OrderJournalEntity journal : journals) {
            // Step rows are built with 0, while the rows added after a status-20 step get dateType
            // 1, 2, 3 or 4 across the three builders.
            OrderDetailLogisticsEntity entity = new OrderDetailLogisticsEntity(0);
            entity.setCreateTime(journal.getCreateTime());
            entity.setStepStatus(journal.getStepStatus());
            entity.setCurrStep(journal.getCurrStep());
            entity.setDescription(journal.getDescription());
            // Only the journal at position 0 gets the icons in this branch. The same status-to-icon
            // table is repeated in showJournalWithLogistics and showJournalSteps, so any change
            // has to be made in all three.
            if (index == 0) {
                // Statuses 15 and 16 share the icon of 10, and 55 reuses the icon of 46. Statuses
                // 25, 26, 30, 60 and any unlisted status all fall to the "other" icon. For
                // example, a first journal with status 55 gets ic_step_46_now.
                if (journal.getStepStatus() == 5) {
                    entity.setImgId(R.mipmap.ic_step_5_now);
                } else if (journal.getStepStatus() == 10 || journal.getStepStatus() == 15 || journal.getStepStatus() == 16) {//10 15 16
                    entity.setImgId(R.mipmap.ic_step_10_now);
                } else if (journal.getStepStatus() == 18) {//18
                    entity.setImgId(R.mipmap.ic_step_18_now);
                } else if (journal.getStepStatus() == 20) {//20
                    entity.setImgId(R.mipmap.ic_step_20_now);
                } else if (journal.getStepStatus() == 25 || journal.getStepStatus() == 26) { //25 26
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else if (journal.getStepStatus() == 30) {//30
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else if (journal.getStepStatus() == 40) {//40
                    entity.setImgId(R.mipmap.ic_step_40_now);
                } else if (journal.getStepStatus() == 45) {//45
                    entity.setImgId(R.mipmap.ic_step_45_now);
                } else if (journal.getStepStatus() == 46) {//46
                    entity.setImgId(R.mipmap.ic_step_46_now);
                } else if (journal.getStepStatus() == 50) {//50
                    entity.setImgId(R.mipmap.ic_step_50_now);
                } else if (journal.getStepStatus() == 55) {//55
                    entity.setImgId(R.mipmap.ic_step_46_now);
                } else if (journal.getStepStatus() == 60) {//60
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else {
                    entity.setImgId(R.mipmap.ic_step_other_now);
                }
            } else {
                // Later rows get the plain icon of the status, the first row its "_now" icon.
                if (journal.getStepStatus() == 5) {
                    entity.setImgId(R.mipmap.ic_step_5);
                } else if (journal.getStepStatus() == 10 || journal.getStepStatus() == 15 || journal.getStepStatus() == 16) {//10 15 16
                    entity.setImgId(R.mipmap.ic_step_10);
                } else if (journal.getStepStatus() == 18) {//18
                    entity.setImgId(R.mipmap.ic_step_18);
                } else if (journal.getStepStatus() == 20) {//20
                    entity.setImgId(R.mipmap.ic_step_20);
                } else if (journal.getStepStatus() == 25 || journal.getStepStatus() == 26) { //25 26
                    entity.setImgId(R.mipmap.ic_step_other);
                } else if (journal.getStepStatus() == 30) {//30
                    entity.setImgId(R.mipmap.ic_step_other);
                } else if (journal.getStepStatus() == 40) {//40
                    entity.setImgId(R.mipmap.ic_step_40);
                } else if (journal.getStepStatus() == 45) {//45
                    entity.setImgId(R.mipmap.ic_step_45);
                } else if (journal.getStepStatus() == 46) {//46
                    entity.setImgId(R.mipmap.ic_step_46);
                } else if (journal.getStepStatus() == 50) {//50
                    entity.setImgId(R.mipmap.ic_step_50);
                } else if (journal.getStepStatus() == 55) {//55
                    entity.setImgId(R.mipmap.ic_step_46);
                } else if (journal.getStepStatus() == 60) {//60
                    entity.setImgId(R.mipmap.ic_step_other);
                } else {
                    entity.setImgId(R.mipmap.ic_step_other);
                }
            }
            // index counts journals only, not the logistics rows added below, so only the first
            // journal in the list gets a "_now" icon.
            index++;
            entities.add(entity);
            if (journal.getStepStatus() == 20) {
                for (OrderJournalEntity.OrderLogisticsInfo logisticsInfo : journal.getOrderLogisticsInfos()) {
                    // The info object from the journal is changed in place and added itself, so
                    // the caller's journal list sees the new dateType.
                    logisticsInfo.setDateType(2);
                    entities.add(logisticsInfo);
                    //更多
                    OrderLogisticsMoreEntity logisticsMoreEntity = new OrderLogisticsMoreEntity();
                    // The "more" row holds nothing but the tracking number of the info row just
                    // added, so that number is its only link back to the shipment.
                    logisticsMoreEntity.setLogisticsNo(logisticsInfo.getLogisticsNo());
                    logisticsMoreEntity.setDateType(3);
                    entities.add(logisticsMoreEntity);
                }
            }
        }
        // The view gets the whole list in one call after every journal is processed; an empty
        // journal list yields an empty list.
        view.showLogisticsList(entities);
    }

    /**
     * Uses the same step rows and icons as above. After each status-20 row it adds the detail
     * contents of the single fetched logistics entity (dateType 1), then the entity itself as an
     * image row (dateType 4). fetchLogistics calls it with showDirectly false; a null entity
     * leaves just the step rows.
     */
    public final void showJournalWithLogistics(List<OrderJournalEntity> journals, OrderLogisticsEntity logisticsEntity) {
        ArrayList<BaseEntity> entities = new ArrayList<>();
        int index = 0;
        for (OrderJournalEntity journal : journals) {
            OrderDetailLogisticsEntity entity = new OrderDetailLogisticsEntity(0);
            entity.setCreateTime(journal.getCreateTime());
            entity.setStepStatus(journal.getStepStatus());
            entity.setCurrStep(journal.getCurrStep());
            entity.setDescription(journal.getDescription());
            if (index == 0) {
                if (journal.getStepStatus() == 5) {
                    entity.setImgId(R.mipmap.ic_step_5_now);
                } else if (journal.getStepStatus() == 10 || journal.getStepStatus() == 15 || journal.getStepStatus() == 16) {//10 15 16
                    entity.setImgId(R.mipmap.ic_step_10_now);
                } else if (journal.getStepStatus() == 18) {//18
                    entity.setImgId(R.mipmap.ic_step_18_now);
                } else if (journal.getStepStatus() == 20) {//20
                    entity.setImgId(R.mipmap.ic_step_20_now);
                } else if (journal.getStepStatus() == 25 || journal.getStepStatus() == 26) { //25 26
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else if (journal.getStepStatus() == 30) {//30
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else if (journal.getStepStatus() == 40) {//40
                    entity.setImgId(R.mipmap.ic_step_40_now);
                } else if (journal.getStepStatus() == 45) {//45
                    entity.setImgId(R.mipmap.ic_step_45_now);
                } else if (journal.getStepStatus() == 46) {//46
                    entity.setImgId(R.mipmap.ic_step_46_now);
                } else if (journal.getStepStatus() == 50) {//50
                    entity.setImgId(R.mipmap.ic_step_50_now);
                } else if (journal.getStepStatus() == 55) {//55
                    entity.setImgId(R.mipmap.ic_step_46_now);
                } else if (journal.getStepStatus() == 60) {//60
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else {
                    entity.setImgId(R.mipmap.ic_step_other_now);
                }
            } else {
                if (journal.getStepStatus() == 5) {
                    entity.setImgId(R.mipmap.ic_step_5);
                } else if (journal.getStepStatus() == 10 || journal.getStepStatus() == 15 || journal.getStepStatus() == 16) {//10 15 16
                    entity.setImgId(R.mipmap.ic_step_10);
                } else if (journal.getStepStatus() == 18) {//18
                    entity.setImgId(R.mipmap.ic_step_18);
                } else if (journal.getStepStatus() == 20) {//20
                    entity.setImgId(R.mipmap.ic_step_20);
                } else if (journal.getStepStatus() == 25 || journal.getStepStatus() == 26) { //25 26
                    entity.setImgId(R.mipmap.ic_step_other);
                } else if (journal.getStepStatus() == 30) {//30
                    entity.setImgId(R.mipmap.ic_step_other);
                } else if (journal.getStepStatus() == 40) {//40
                    entity.setImgId(R.mipmap.ic_step_40);
                } else if (journal.getStepStatus() == 45) {//45
                    entity.setImgId(R.mipmap.ic_step_45);
                } else if (journal.getStepStatus() == 46) {//46
                    entity.setImgId(R.mipmap.ic_step_46);
                } else if (journal.getStepStatus() == 50) {//50
                    entity.setImgId(R.mipmap.ic_step_50);
                } else if (journal.getStepStatus() == 55) {//55
                    entity.setImgId(R.mipmap.ic_step_46);
                } else if (journal.getStepStatus() == 60) {//60
                    entity.setImgId(R.mipmap.ic_step_other);
                } else {
                    entity.setImgId(R.mipmap.ic_step_other);
                }
            }
            index++;
            entities.add(entity);
            // Every link of the chain is checked, so a null entity, map or list simply adds no
            // detail rows. If two journals have status 20, the same content objects are added
            // after each of them.
            if (journal.getStepStatus() == 20 && logisticsEntity != null && logisticsEntity.getLogisticsDetailMap() != null && logisticsEntity.getLogisticsDetailMap().getList() != null) {
                for (OrderLogisticsEntity.Content content : logisticsEntity.getLogisticsDetailMap().getList()) {
                    content.setDateType(1);
                    entities.add(content);
                }
            }
            // The image row is added only when the image list has at least one entry; setDateType
            // marks the shared entity itself.
            if (journal.getStepStatus() == 20 && logisticsEntity != null && logisticsEntity.getLogisticsImgs() != null && logisticsEntity.getLogisticsImgs().size() > 0) {
                logisticsEntity.setDateType(4);
                entities.add(logisticsEntity);
            }
        }
        view.showLogisticsList(entities);
    }

    /**
     * Builds only the step rows, with the same icon rule; used whenever there are no tracking rows
     * to show.
     */
    public final void showJournalSteps(List<OrderJournalEntity> journals) {
        ArrayList<BaseEntity> entities = new ArrayList<>();
        int index = 0;
        for (OrderJournalEntity journal : journals) {
            OrderDetailLogisticsEntity entity = new OrderDetailLogisticsEntity(0);
            entity.setCreateTime(journal.getCreateTime());
            entity.setStepStatus(journal.getStepStatus());
            entity.setCurrStep(journal.getCurrStep());
            entity.setDescription(journal.getDescription());
            if (index == 0) {
                if (journal.getStepStatus() == 5) {
                    entity.setImgId(R.mipmap.ic_step_5_now);
                } else if (journal.getStepStatus() == 10 || journal.getStepStatus() == 15 || journal.getStepStatus() == 16) {//10 15 16
                    entity.setImgId(R.mipmap.ic_step_10_now);
                } else if (journal.getStepStatus() == 18) {//18
                    entity.setImgId(R.mipmap.ic_step_18_now);
                } else if (journal.getStepStatus() == 20) {//20
                    entity.setImgId(R.mipmap.ic_step_20_now);
                } else if (journal.getStepStatus() == 25 || journal.getStepStatus() == 26) { //25 26
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else if (journal.getStepStatus() == 30) {//30
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else if (journal.getStepStatus() == 40) {//40
                    entity.setImgId(R.mipmap.ic_step_40_now);
                } else if (journal.getStepStatus() == 45) {//45
                    entity.setImgId(R.mipmap.ic_step_45_now);
                } else if (journal.getStepStatus() == 46) {//46
                    entity.setImgId(R.mipmap.ic_step_46_now);
                } else if (journal.getStepStatus() == 50) {//50
                    entity.setImgId(R.mipmap.ic_step_50_now);
                } else if (journal.getStepStatus() == 55) {//55
                    entity.setImgId(R.mipmap.ic_step_46_now);
                } else if (journal.getStepStatus() == 60) {//60
                    entity.setImgId(R.mipmap.ic_step_other_now);
                } else {
                    entity.setImgId(R.mipmap.ic_step_other_now);
                }
            } else {
                if (journal.getStepStatus() == 5) {
                    entity.setImgId(R.mipmap.ic_step_5);
                } else if (journal.getStepStatus() == 10 || journal.getStepStatus() == 15 || journal.getStepStatus() == 16) {//10 15 16
                    entity.setImgId(R.mipmap.ic_step_10);
                } else if (journal.getStepStatus() == 18) {//18
                    entity.setImgId(R.mipmap.ic_step_18);
                } else if (journal.getStepStatus() == 20) {//20
                    entity.setImgId(R.mipmap.ic_step_20);
                } else if (journal.getStepStatus() == 25 || journal.getStepStatus() == 26) { //25 26
                    entity.setImgId(R.mipmap.ic_step_other);
                } else if (journal.getStepStatus() == 30) {//30
                    entity.setImgId(R.mipmap.ic_step_other);
                } else if (journal.getStepStatus() == 40) {//40
                    entity.setImgId(R.mipmap.ic_step_40);
                } else if (journal.getStepStatus() == 45) {//45
                    entity.setImgId(R.mipmap.ic_step_45);
                } else if (journal.getStepStatus() == 46) {//46
                    entity.setImgId(R.mipmap.ic_step_46);
                } else if (journal.getStepStatus() == 50) {//50
                    entity.setImgId(R.mipmap.ic_step_50);
                } else if (journal.getStepStatus() == 55) {//55
                    entity.setImgId(R.mipmap.ic_step_46);
                } else if (journal.getStepStatus() == 60) {//60
                    entity.setImgId(R.mipmap.ic_step_other);
                } else {
                    entity.setImgId(R.mipmap.ic_step_other);
                }
            }
            index++;
            entities.add(entity);
        }
        view.showLogisticsList(entities);
    }

    /**
     * 获取物流单号对应流程信息
     */
    public void fetchLogistics(final List<OrderJournalEntity> journals, final String logisticsNo, final boolean showDirectly) {
        // Requests the details of one tracking number for the order in income. With showDirectly
        // true the result is cached and the view is told the number; with false the whole list is
        // rebuilt through showJournalWithLogistics. Errors in either mode only show the response's
        // description.
        ApiCallBack callBack = new ApiCallBack() {
            @Override
            public void onError(BaseResponse response) {
                view.showMessage(response.getDesc());
            }

            @Override
            public void onSuccess(Object result) {
                OrderLogisticsEntity entity = (OrderLogisticsEntity) result;
                if (showDirectly) {
                    // A null result only shows the message. Nothing is cached.
                    if (entity == null) {
                        view.showMessage("未获取到物流信息");
                        return;
                    }
                    // The requested number is stamped on the entity before caching, so the entity
                    // and its key agree. The view receives only the number and null, and can find
                    // the entity in logisticsByNo.
                    entity.setLogisticsNo(logisticsNo);
                    logisticsByNo.put(logisticsNo, entity);
                    view.showLogistics(logisticsNo, null);
                } else {
                    // A null entity is passed on unchanged here, and showJournalWithLogistics then
                    // shows the steps without details.
                    showJournalWithLogistics(journals, entity);
                }
            }
        };
        // Uses this presenter's income field, not the income held by JournalCallBack.
        repository.getOrderLogistics(income.getOrderId(), logisticsNo, callBack);
        // The callback is registered with the base presenter after the request is issued.
        addCallBack(callBack);
    }

    @Override
    public void init() {
        // Must run before any fetch, since every repository call goes through this instance.
        repository = new AppRepository();
    }

    /**
     * Handles the order journal list and picks how logistics are shown for it.
     */
    public static class JournalCallBack extends ApiCallBack {

        /**
         * Its view and showing methods receive the outcome; the callback touches presenter.view
         * directly.
         */
        public final OrderLogisticsPresenter presenter;
        /**
         * Read only for its product type, which decides whether tracking rows are considered at
         * all.
         */
        public final IncomeEntity income;

        public JournalCallBack(OrderLogisticsPresenter presenter, IncomeEntity income) {
            this.presenter = presenter;
            this.income = income;
        }

        @Override
        public void onError(BaseResponse response) {
            presenter.view.showMessage(response.getDesc());
        }

        @Override
        public void onSuccess(Object result) {
            final List<OrderJournalEntity> journals = (List<OrderJournalEntity>) result;
            // The current step comes from the first journal, so an empty list throws at get(0)
            // before anything is shown.
            presenter.view.showCurrentStep(journals.get(0).getCurrStep());
            // Only product type "1" looks for tracking infos; any other type, including a null
            // type, gets the plain steps.
            if ("1".equals(income.getProductType())) {
                OrderJournalEntity item = null;
                // The loop does not stop at the first match, so the last status-20 journal wins;
                // with statuses 20, 10, 20 the third journal is used.
                for (OrderJournalEntity journal : journals) {
                    if (journal.getStepStatus() == 20) {
                        item = journal;
                    }
                }
                if (item != null) {
                    // A null info list gets the plain steps.
                    if (item.getOrderLogisticsInfos() == null) {
                        presenter.showJournalSteps(journals);
                        return;
                    }
                    // Two or more infos show as a list with a "more" row each. Exactly one is
                    // fetched right away with showDirectly false, so its details fill the list. An
                    // empty list gets the plain steps.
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
}
