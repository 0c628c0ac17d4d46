/*
 * Hosts a web page in an AgentWeb view and lets the user share it to WeChat as a mini-program
 * card. initData reads the "url" and "activityId" extras that start puts in the intent, and it
 * registers the WeChat API; it must run before initView, which loads that url. Back presses and
 * key events go to the web view first, and the activity closes only when the web view does not
 * handle them. Sharing starts in showShareDialog and goes through presenter.loadShareData.
 * showShareData then builds a WeChat request from the share data it receives and sends it. The
 * loading dialog opened by the share tap is closed either in showShareData or in showMessage.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.BaseActivity;
import com.qualelin.guanjia.model.ShareDataEntity;
import com.qualelin.guanjia.presenter.WebViewH5Presenter;
import com.qualelin.guanjia.presenter.contract.WebViewH5Contract;
import com.qualelin.guanjia.util.AppUtils;
import com.qualelin.guanjia.util.ToastUtil;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WebViewH5Activity extends BaseActivity<WebViewH5Presenter> implements WebViewH5Contract.View {


    /**
     * Container the web view is added into. WebViewH5Activity_ViewBinding assigns it from
     * R.id.layout_agent_web, so the binding must happen before initView runs.
     */
    public LinearLayout layoutAgentWeb;

    public AgentWeb agentWeb;
    /**
     * Page address taken from the "url" extra and passed to AgentWeb.go in initView.
     */
    public String url;
    /**
     * WeChat API handle, created and registered in initData. It is used to check that WeChat is
     * installed and to send the share request.
     */
    public IWXAPI wxApi;
    /**
     * Id taken from the "activityId" extra and passed to the presenter to load the share content
     * for this page.
     */
    public String activityId;


    /**
     * Replaces the screen title with each non-empty page title the web view reports. AgentWeb's
     * own handling then runs through super. Empty titles leave the current title in place.
     */
    public com.just.agentweb.WebChromeClient chromeClient = new com.just.agentweb.WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            if (!TextUtils.isEmpty(s)) {
                initTitle(s, false);
            }
            super.onReceivedTitle(webView, s);
        }
    };


    @Override
    public void initData() {
        url = this.getIntent().getStringExtra("url");
        activityId = this.getIntent().getStringExtra("activityId");
        // The same app id is used both to create the API and to register it. Share requests sent
        // later through wxApi depend on this registration.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        Log.e("TAG", url);

    }

    @Override
    public void initView() {
        // Configure the web view inside layoutAgentWeb and load the url
        // -1 is MATCH_PARENT for both width and height, so the web view fills its container.
        // agentWeb is assigned only by this chain, and back, onKeyDown and the lifecycle methods
        // all dereference it.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(layoutAgentWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setAgentWebWebSettings(new CustomSettings())
                .createAgentWeb()
                .ready()
                .go(url);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public WebViewH5Presenter createPresenter() {
        return new WebViewH5Presenter();
    }

    /**
     * Dismisses the loading dialog before the toast, so a share that ends here does not leave the
     * dialog opened by the share tap on screen.
     */
    @Override
    public void showMessage(String message) {
        loadingDialog.dismiss();
        ToastUtil.shortShow(message);
    }

    /**
     * 返回
     */
    public void back() {
        // Close the page when the web view does not handle the back event
        if (!agentWeb.back()) {
            // Reached only when the web view has no earlier page to return to. The iv_back icon
            // calls this method.
            finish();
        }
    }

    /**
     * Tears down the web view's lifecycle before the activity's own. agentWeb must already exist
     * here, which depends on initView having run.
     */
    @Override
    public void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    /**
     * The web view gets the key first, for example so Back returns to the previous page. Only a
     * key it does not consume reaches the default handling, which for Back closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    /**
     * Resumes the web view before the activity's own onResume, the reverse of the order used in
     * onPause.
     */
    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    /**
     * 分享对话框
     */
    public void showShareDialog() {
        // Stops with a toast when WeChat is not installed, so no share dialog opens.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, R.string.wechat_not_install, Toast.LENGTH_SHORT).show();
            return;
        }
        // Bottom sheet built from share_pop and dimmed by 0.3. Only the tv_wechat_friend entry
        // starts a share; the other two entries just close the sheet.
        NiceDialog dialog = NiceDialog.init();
        dialog.setLayoutId(R.layout.share_pop);
        dialog.setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog niceDialog) {
                holder.setOnClickListener(R.id.tv_wechat_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        niceDialog.dismiss();
                        // The loading dialog stays up until showShareData finishes or showMessage
                        // dismisses it.
                        loadingDialog.show();
                        //获取分享内容
                        presenter.loadShareData(activityId);
                    }
                });
                holder.setOnClickListener(R.id.tv_wechat_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        niceDialog.dismiss();
                    }
                });
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        niceDialog.dismiss();
                    }
                });
            }
        });
        dialog.setDimAmount(0.3f);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void showShareData(final ShareDataEntity shareDataEntity) {
        // Loads the share image as a Bitmap. The loading dialog and the WeChat send both wait for
        // it; a failed load dismisses the dialog through showMessage.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(shareDataEntity.getShareImage());
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap thumbBmp = resource;
                // The thumbnail bytes for the WeChat card come from AppUtils.compressImage applied
                // to the loaded bitmap.
                byte[] thumbData = AppUtils.compressImage(thumbBmp);
                loadingDialog.dismiss();
                // The card is a release-type mini program. Its path comes from the share url, and
                // webpageUrl is fixed.
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = "https://shop.example/mall/";
                miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
                miniProgram.path = shareDataEntity.getShareUrl();
                WXMediaMessage message = new WXMediaMessage(miniProgram);
                message.title = shareDataEntity.getShareTitle();
                message.description = shareDataEntity.getShareSummary();
                message.thumbData = thumbData;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = message;
                // WXSceneSession sends the card to a single chat, matching the tv_wechat_friend
                // entry that started the share.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                showMessage("分享图片加载失败");
            }
        });

    }

    /**
     * 关闭页面
     */
    public void toFinish() {
        // Closes the page at once, even if the web view still has history. The iv_close icon calls
        // this method.
        finish();
    }


    /**
     * Web settings that append " housekeeper" to the default user agent of the AgentWeb view.
     * bindAgentWebSupport is left empty.
     */
    public class CustomSettings extends AbsAgentWebSettings {
        @Override
        public IAgentWebSettings toSetting(WebView webView) {
            // super.toSetting runs first and applies the base settings. The user agent those
            // settings hold is then read and extended.
            super.toSetting(webView);
            getWebSettings().setUserAgentString(getWebSettings().getUserAgentString() + " housekeeper");
            return this;
        }

        @Override
        public void bindAgentWebSupport(AgentWeb agentWeb) {

        }
    }

    /**
     * Puts the two extras that initData reads into the intent, under the same keys, and opens the
     * activity.
     */
    public static void start(Context context, String url, String activityId) {
        Intent intent = new Intent(context, WebViewH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }
}
