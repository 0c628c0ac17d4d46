/*
 * Screen where the user writes a group-buy share for a list of products and saves it, then sends
 * it to WeChat as a mini-program card. The share covers a title, a description, start and end
 * times and a consignee address. initView asks the presenter for the saved share and parses the
 * local area data off the main thread; showShareInfo then fills the form and product list. The
 * time and area pickers write their results back through TimeSelectListener and
 * AreaSelectListener, which read and set this class's public fields. saveInfo validates the form,
 * builds the request bodies and hands them to the presenter; success comes back in shareToWeChat
 * and errors in showMessage.
 */
package com.qualelin.guanjia.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.model.ShareListEntity;
import com.qualelin.guanjia.model.body.ButlerAddressBody;
import com.qualelin.guanjia.model.body.ShareGroupBody;
import com.qualelin.guanjia.presenter.ShareListPresenter;
import com.qualelin.guanjia.presenter.contract.ShareListContract;
import com.qualelin.guanjia.ui.adapter.ShareListProductAdapter;
import com.qualelin.guanjia.ui.views.MyListView;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.ProvinceUtil;
import com.qualelin.guanjia.util.StringUtil;
import com.qualelin.guanjia.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareListActivity extends BaseActivity<ShareListPresenter> implements ShareListContract.View {

    @BindView(R.id.listView)
    public MyListView listView;

    @BindView(R.id.tv_startTime)
    public TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    public TextView tvEndTime;

    /**
     * One picker serves both time fields. It is built once in initView, and isStartTime decides
     * which field a confirmed time goes to.
     */
    public TimePickerView timePickerView;
    @BindView(R.id.tv_area)
    public TextView tvArea;

    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.et_desc)
    public EditText etDesc;
    @BindView(R.id.tv_titleSize_hint)
    public TextView tvTitleSizeHint;
    @BindView(R.id.tv_descSize_hint)
    public TextView tvDescSizeHint;
    @BindView(R.id.layout_titleSize)
    public LinearLayout layoutTitleSize;
    @BindView(R.id.tv_titleSize)
    public TextView tvTitleSize;
    @BindView(R.id.layout_descSize)
    public LinearLayout layoutDescSize;
    @BindView(R.id.tv_descSize)
    public TextView tvDescSize;

    @BindView(R.id.et_consignee)
    public EditText etConsignee;
    @BindView(R.id.et_phone)
    public EditText etPhone;

    @BindView(R.id.et_address)
    public EditText etAddress;

    @BindView(R.id.iv_historyShare)
    public ImageView ivHistoryShare;

    /**
     * Holds the products shown in listView. saveInfo reads its products for stock checks and the
     * request, and removeProduct deletes from it by position.
     */
    public ShareListProductAdapter productAdapter;
    public boolean isStartTime;//是否是起始时间（标识选择的是起始时间还是截止时间）

    /**
     * Stays null until the local area data has been parsed in initView. showArea opens nothing
     * until then.
     */
    public ProvinceUtil.ProvinceBean provinceBean;
    /**
     * Set either by AreaSelectListener from the picker or by showShareInfo from the saved address.
     * In the showShareInfo case only the code and name are filled. saveInfo reads the code and
     * name of all three.
     */
    public ProvinceUtil.RegionBean provinceRegion, cityRegion, districtRegion;

    /**
     * Created and registered in initData; shareToWeChat sends the mini-program message through it.
     */
    public IWXAPI wxApi;
    /**
     * Taken from the loaded share only when it has a saved address, and sent back unchanged in the
     * ShareGroupBody; it stays null otherwise.
     */
    public String butlerGroupId;
    /**
     * Opens this screen with no extras; all data is loaded later in initView.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ShareListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_list;
    }

    @Override
    public ShareListPresenter createPresenter() {
        return new ShareListPresenter();
    }

    @Override
    public void initView() {
        // Shown before the load request; showShareInfo and showMessage both dismiss it.
        loadingDialog.show();
        ivHistoryShare.setVisibility(View.VISIBLE);
        // The answer comes back through showShareInfo on success or showMessage on error.
        presenter.loadShareListInfo();
        productAdapter = new ShareListProductAdapter(context);
        listView.setAdapter(productAdapter);

        // Both listeners get this activity and work directly on its public fields.
        TimeSelectListener timeSelectListener = new TimeSelectListener(this);
        // The type flags show year, month, day, hour and minute and hide seconds. This matches the
        // minute-precision text TimeSelectListener writes.
        timePickerView = new TimePickerBuilder(this, timeSelectListener)
                .setTimeSelectChangeListener(new TimeChangeListener(this))
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setSubmitColor(getResources().getColor(R.color.color_666666))
                .setCancelColor(getResources().getColor(R.color.color_666666))
                .setGravity(Gravity.BOTTOM)
                .setLineSpacingMultiplier(2.0F)
                .build();
        //以对话框形式从底部弹出
        Dialog dialog = timePickerView.getDialog();
        // When the picker has a dialog, its container is stretched to full width and pinned to the
        // bottom. The window also gets the picker animation and a 0.3 dim.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.PickerViewAnimStyle);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3F);
            }
        }

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title shows the hint and hides the counter. Otherwise the counter shows
                // the character count, so typing "abc" shows 3.
                if (StringUtil.isEmpty(s.toString())){
                    tvTitleSizeHint.setVisibility(View.VISIBLE);
                    layoutTitleSize.setVisibility(View.GONE);
                }else {
                    tvTitleSizeHint.setVisibility(View.GONE);
                    layoutTitleSize.setVisibility(View.VISIBLE);
                    tvTitleSize.setText(s.toString().length()+"");
                }
            }
        });
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same hint and counter switching as the title, applied to the description.
                if (StringUtil.isEmpty(s.toString())){
                    tvDescSizeHint.setVisibility(View.VISIBLE);
                    layoutDescSize.setVisibility(View.GONE);
                }else {
                    tvDescSizeHint.setVisibility(View.GONE);
                    layoutDescSize.setVisibility(View.VISIBLE);
                    tvDescSize.setText(s.toString().length()+"");
                }
            }
        });

        //获取本地省市区静态数据
        Observable.create(new Observable.OnSubscribe<ProvinceUtil.ProvinceBean>() {
            @Override
            public void call(Subscriber<? super ProvinceUtil.ProvinceBean> subscriber) {
                // Runs on an io thread. It reads the bundled area text through the presenter's
                // repository and parses it into the nested province, city and district lists the
                // area picker needs.
                String areaData = presenter.repository.getLocalAreaInfo();
                ProvinceUtil.ProvinceBean bean = ProvinceUtil.parseJSON(areaData);
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProvinceUtil.ProvinceBean>() {
                    @Override
                    public void call(ProvinceUtil.ProvinceBean bean) {
                        // Delivered on the main thread; from this point on, showArea can open the
                        // picker.
                        provinceBean = bean;
                    }
                });
    }

    @Override
    public void initData() {
        // Sets the header title. The WeChat client is also set up here, before any share can be
        // sent.
        initTitle("团购介绍", false);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID", 0L);
    }

    /**
     * The flag must be set before show, because TimeSelectListener reads it only when a time is
     * confirmed.
     */
    public void showStartTime(){
        isStartTime = true;
        timePickerView.show();
    }

    public void showEndTime(){
        isStartTime = false;
        timePickerView.show();
    }

    /**
     * Builds a new three-level area picker on every open from provinceBean. A tap before the area
     * data has been parsed does nothing.
     */
    public void showArea(){
        if (provinceBean == null) {
            return;
        }
        AreaSelectListener areaSelectListener = new AreaSelectListener(this);
        // The cancel text is a single space, so the cancel button shows blank; a tap outside
        // closes the picker instead.
        OptionsPickerView<ProvinceUtil.RegionBean> area = new OptionsPickerBuilder(this, areaSelectListener)
                .setSubmitText("完成")
                .setCancelText(" ")
                .setTitleText("选择地点")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(getResources().getColor(R.color.color_666666))
                .setSubmitColor(getResources().getColor(R.color.color_666666))
                .setCancelColor(getResources().getColor(R.color.color_666666))
                .setContentTextSize(16)
                .setOutSideCancelable(true)
                .build();
        ArrayList<ProvinceUtil.RegionBean> provinces = provinceBean.getProvinceList();
        ArrayList<ArrayList<ProvinceUtil.RegionBean>> cities = provinceBean.getCityList();
        ArrayList<ArrayList<ArrayList<ProvinceUtil.RegionBean>>> counties = provinceBean.getDistrictList();
        // The three lists are parallel by index: cities.get(i) belongs to provinces.get(i), and
        // counties.get(i).get(j) belongs to that city. AreaSelectListener resolves the chosen
        // positions the same way.
        area.setPicker(provinces, cities, counties);
        area.show();//弹出选择器
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, so each tap shows at
     * most one toast. It then requires at least one product, and every product needs a stock above
     * zero before anything is sent.
     */
    public void saveInfo(){
        if (StringUtil.isEmpty(etTitle.getText().toString())){
            ToastUtil.shortShow(getString(R.string.share_empty_title));
            return;
        }
        if (StringUtil.isEmpty(etDesc.getText().toString())){
            ToastUtil.shortShow(getString(R.string.share_empty_intro));
            return;
        }
        if (StringUtil.isEmpty(tvStartTime.getText().toString())){
            ToastUtil.shortShow(getString(R.string.share_empty_start_time));
            return;
        }
        if (StringUtil.isEmpty(tvEndTime.getText().toString())){
            ToastUtil.shortShow(getString(R.string.share_empty_end_time));
            return;
        }
        if (StringUtil.isEmpty(etConsignee.getText().toString())){
            ToastUtil.shortShow(getString(R.string.share_empty_consignee));
            return;
        }
        if (StringUtil.isEmpty(etPhone.getText().toString())){
            ToastUtil.shortShow(getString(R.string.share_empty_phone));
            return;
        }
        if (StringUtil.isEmpty(tvArea.getText().toString())){
            ToastUtil.shortShow("请选择所在地区");
            return;
        }
        if (StringUtil.isEmpty(etAddress.getText().toString())){
            ToastUtil.shortShow(getString(R.string.share_empty_address));
            return;
        }
        if (productAdapter.getCount()==0){
            ToastUtil.shortShow("请添加商品至分享单");
            return;
        }

        // Flags the form if any product has empty stock text or a stock of 0. For example, stocks
        // "5" and "" are rejected because of the second product.
        boolean isEmptyStock = false;
        for (ShareListEntity.Product product: productAdapter.products) {
            if (StringUtil.isEmpty(product.getCurrentNum())
                    || Integer.parseInt(product.getCurrentNum()) == 0){
                isEmptyStock = true;
            }
        }
        if (isEmptyStock){
            ToastUtil.shortShow("请设置团购库存");
            return;
        }

        // Shown only after every check has passed, so a validation toast never leaves the dialog
        // open.
        loadingDialog.show();
        //用户收货地址
        ButlerAddressBody butlerAddressBody = new ButlerAddressBody();
        butlerAddressBody.contactName = etConsignee.getText().toString();
        butlerAddressBody.contactTel = etPhone.getText().toString();
        // tvArea only gets text from AreaSelectListener or showShareInfo, and each sets all three
        // regions before that. So the regions are non-null once the area check above has passed.
        butlerAddressBody.procCode = provinceRegion.getCode();
        butlerAddressBody.procName = provinceRegion.getName();
        butlerAddressBody.cityCode = cityRegion.getCode();
        butlerAddressBody.cityName = cityRegion.getName();
        butlerAddressBody.districtCode = districtRegion.getCode();
        butlerAddressBody.districtName = districtRegion.getName();
        butlerAddressBody.addr = etAddress.getText().toString();

        //用户分享产品
        ShareGroupBody shareGroupBody = new ShareGroupBody();
        // May be null if the loaded share had no saved address.
        shareGroupBody.butlerGroupId = butlerGroupId;
        shareGroupBody.title = etTitle.getText().toString();
        shareGroupBody.content = etDesc.getText().toString();
        // The pickers only give minutes, so ":00" adds the seconds; a time ending "09:30" is sent
        // ending "09:30:00".
        shareGroupBody.startTime = tvStartTime.getText().toString()+":00";
        shareGroupBody.endTime = tvEndTime.getText().toString()+":00";
        // One entry per product, in list order, pairing its group product id with its stock.
        List<ShareGroupBody.StoreNum> shareStoreNum = new ArrayList<>();
        for (ShareListEntity.Product product: productAdapter.products) {
            ShareGroupBody.StoreNum storeNum = new ShareGroupBody.StoreNum();
            storeNum.shareId = product.getGroupProductId();
            // The stock is sent as a string, and empty text maps to "0"; for example, "12" is sent
            // as "12".
            storeNum.tgStoreNum = (StringUtil.isEmpty(product.getCurrentNum())?0:Integer.parseInt(product.getCurrentNum()))+"";
            shareStoreNum.add(storeNum);
        }
        shareGroupBody.shareStoreNum = shareStoreNum;

        // The loading dialog shown above is dismissed in shareToWeChat or showMessage.
        presenter.addButlerAddressAndShare(butlerAddressBody, shareGroupBody);
    }

    /**
     * Shows the loading dialog and asks the presenter to remove the product identified by
     * searchValue, passing size through as given. Success arrives in removeProduct(int) and errors
     * in showMessage.
     */
    public void addProduct(String searchValue, int size){
        loadingDialog.show();
        presenter.removeProduct(searchValue, size);
    }

    @Override
    public void showShareInfo(ShareListEntity shareListEntity) {
        loadingDialog.dismiss();
        // The contact fields, the three regions and butlerGroupId are filled only when the saved
        // share has an address.
        if (shareListEntity.getButlerAddress() != null){
            butlerGroupId = shareListEntity.getButlerGroupId();
            etConsignee.setText(shareListEntity.getButlerAddress().getContactName());
            etPhone.setText(shareListEntity.getButlerAddress().getContactTel());
            etAddress.setText(shareListEntity.getButlerAddress().getAddr());

            provinceRegion = new ProvinceUtil.RegionBean();
            provinceRegion.setCode(shareListEntity.getButlerAddress().getProcCode());
            provinceRegion.setName(shareListEntity.getButlerAddress().getProcName());

            cityRegion = new ProvinceUtil.RegionBean();
            cityRegion.setCode(shareListEntity.getButlerAddress().getCityCode());
            cityRegion.setName(shareListEntity.getButlerAddress().getCityName());

            districtRegion = new ProvinceUtil.RegionBean();
            districtRegion.setCode(shareListEntity.getButlerAddress().getDistrictCode());
            districtRegion.setName(shareListEntity.getButlerAddress().getDistrictName());

            // The area label is built only when both the province and city names exist. If they
            // are equal, the name is shown once: province "X", city "X", district "Y" gives "XY".
            // Otherwise all three names are joined.
            if (provinceRegion.getName()!=null && cityRegion.getName() != null){
                if (provinceRegion.getName().equals(cityRegion.getName())){
                    tvArea.setText(cityRegion.getName()+districtRegion.getName());
                }else {
                    tvArea.setText(provinceRegion.getName()+cityRegion.getName()+districtRegion.getName());
                }
            }
        }
        // Replaces the adapter's whole product list when one is present; a null list leaves the
        // current items.
        if (shareListEntity.getGroupProductList() != null){
            productAdapter.setProducts(shareListEntity.getGroupProductList());
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeProduct(int position) {
        loadingDialog.dismiss();
        ToastUtil.shortShow("移除成功");
        productAdapter.products.remove(position);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareToWeChat(ShareDataEntity data) {
        // Loads the share image as a Bitmap first. The WeChat message is built only once the image
        // is ready, and the loading dialog stays up until then.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(data.getShareImage());
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The bitmap is compressed to bytes for the message thumbnail.
                byte[] thumb = AppUtils.compressImage(resource);
                loadingDialog.dismiss();
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://mall.example/mall/";
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2;
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id;
                miniProgramObj.path = data.getShareUrl();// 小程序页面路径;
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = data.getShareTitle();// 小程序消息title;
                msg.description = data.getShareSummary();// 小程序消息desc;
                msg.thumbData = thumb;// 小程序消息封面图片

                SendMessageToWX.Req req=new SendMessageToWX.Req();
                req.message= msg;
                req.scene= SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                wxApi.sendReq(req);//发送给微信后关闭此界面
                finish();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // An image failure ends the flow here: showMessage dismisses the dialog and
                // nothing is sent to WeChat.
                showMessage("分享图片加载失败");
            }
        });
    }

    @Override
    public void showMessage(String error) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(error);
    }


    /**
     * Opens the history list; ivHistoryShare is made visible in initView and is wired here by the
     * binding class.
     */
    public void toHistoryShareList() {
        HistoryShareGroupListActivity.start(context);
    }
}
