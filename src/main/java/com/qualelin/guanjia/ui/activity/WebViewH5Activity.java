package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.transition.ViewGroupUtilsApi14;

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
import com.just.agentweb.DefaultWebCreator;
import com.just.agentweb.DefaultWebLifeCycleImpl;
import com.just.agentweb.EventHandlerImpl;
import com.just.agentweb.IAgentWebSettings;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.BaseWXApiImplV10;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shows an H5 page in AgentWeb inside layoutAgentWeb and can share its activity to WeChat as a
 * mini-program card. Open it through start(), which supplies the url and activityId extras.
 */
public class WebViewH5Activity extends BaseActivity<WebViewH5Presenter> implements WebViewH5Contract.View {


    public LinearLayout layoutAgentWeb;

    public AgentWeb agentWeb;
    public String url;
    public IWXAPI wxApi;
    public String activityId;


    /**
     * Copies the page's document title into the title bar. An empty title is skipped, so the
     * previous title stays.
     */
    public com.just.agentweb.WebChromeClient chromeClient = new com.just.agentweb.WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            if (!TextUtils.isEmpty(s)) {
                setTitleText(s, false);
            }
            super.onReceivedTitle(webView, s);
        }
    };


    @Override
    public void initData() {
        // start() always sets both extras, so launching from elsewhere must set "url" and
        // "activityId" the same way.
        url = this.getIntent().getStringExtra("url");
        activityId = this.getIntent().getStringExtra("activityId");
        // wxApi is created only here, so showShareDialog and showShareData need initData to have
        // run first.
        wxApi = ViewGroupUtilsApi14.b(context, "YOUR_WX_APP_ID");
        ((BaseWXApiImplV10) wxApi).a("YOUR_WX_APP_ID", 0L);
        Log.e("TAG", url);

    }

    @Override
    public void initAgentWeb() {
        // Configure the web view inside layoutAgentWeb and load the url
        AgentWeb.AgentBuilder builder = new AgentWeb.AgentBuilder(this);
        LinearLayout layoutAgentWeb = this.layoutAgentWeb;
        // -1 is MATCH_PARENT for both width and height, so the web view fills its container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        builder.b = layoutAgentWeb;
        builder.g = params;
        builder.f = true;
        builder.i = chromeClient;
        builder.k = new CustomSettings();
        if (builder.C == 1 && builder.b == null) {
            throw new NullPointerException("ViewGroup is null,Please check your parameters .");
        }
        // agentWeb is assigned only by this chain, and back, onKeyDown and the lifecycle methods
        // all dereference it.
        AgentWeb.PreAgentWeb preAgentWeb = new AgentWeb.PreAgentWeb(new AgentWeb(builder, null));
        preAgentWeb.a();
        agentWeb = preAgentWeb.a(url);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public WebViewH5Presenter createPresenter() {
        return new WebViewH5Presenter();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.shortShow(message);
    }

    /**
     * 返回
     */
    public void back() {
        // The handler is built on first use and cached in j, so later back presses reuse it.
        AgentWeb web = agentWeb;
        if (web.j == null) {
            web.j = EventHandlerImpl.a(((DefaultWebCreator) web.c).k, web.b());
        }
        // Close the page when the web view does not handle the back event
        if (!web.j.a()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        ((DefaultWebLifeCycleImpl) agentWeb.r).a();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true when the web layer consumes the key stops the activity from handling it
        // as well.
        if (agentWeb.a(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        // Pauses the WebView and its JavaScript timers before the activity pauses. pauseTimers
        // affects every WebView in the process, so it must stay paired with resumeTimers in
        // onResume.
        DefaultWebLifeCycleImpl lifeCycle = (DefaultWebLifeCycleImpl) agentWeb.r;
        WebView webView = lifeCycle.a;
        if (webView != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            webView.onPause();
            lifeCycle.a.pauseTimers();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        // Mirrors onPause, resuming the global WebView timers that it paused.
        DefaultWebLifeCycleImpl lifeCycle = (DefaultWebLifeCycleImpl) agentWeb.r;
        WebView webView = lifeCycle.a;
        if (webView != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            webView.onResume();
            lifeCycle.a.resumeTimers();
        }
        super.onResume();

    }

    /**
     * 分享对话框
     */
    public void showShareDialog() {
        // Stops with a toast when b() is false, so no share dialog opens.
        if (!((BaseWXApiImplV10) wxApi).b()) {
            Toast.makeText(context, 2131689728, Toast.LENGTH_SHORT).show();
            return;
        }
        NiceDialog dialog = new NiceDialog();
        dialog.i = R.layout.share_pop;
        dialog.j = new ViewConvertListener() {
            @Override
            public void a(ViewHolder holder, final BaseNiceDialog niceDialog) {
                holder.a(R.id.tv_wechat_friend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading dialog shown here is dismissed only in showShareData, after
                        // the share image has loaded.
                        niceDialog.dismiss();
                        loadingDialog.show();
                        //获取分享内容
                        presenter.loadShareData(activityId);
                    }
                });
                holder.a(R.id.tv_wechat_group, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        niceDialog.dismiss();
                    }
                });
                holder.a(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        niceDialog.dismiss();
                    }
                });
            }
        };
        dialog.d = 0.3f;
        dialog.e = Gravity.BOTTOM;
        dialog.a(v());
    }

    @Override
    public void showShareData(final ShareDataEntity shareDataEntity) {
        // Loads the share image as a Bitmap. The loading dialog and the WeChat send both wait for
        // this callback.
        RequestBuilder<Bitmap> builder = Glide.a(context).d();
        builder.a(shareDataEntity.getShareImage());
        builder.a(new SimpleTarget() {
            @Override
            public void a(Object resource, Transition transition) {
                Bitmap thumbBmp = (Bitmap) resource;
                byte[] darta = AppUtils.compressImage(thumbBmp);
                loadingDialog.dismiss();
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.a = "https://shop.example/mall/";
                miniProgram.e = 0;
                miniProgram.b = "YOUR_MINI_PROGRAM_ID";
                miniProgram.c = shareDataEntity.getShareUrl();
                WXMediaMessage message = new WXMediaMessage(miniProgram);
                message.b = shareDataEntity.getShareTitle();
                message.c = shareDataEntity.getShareSummary();
                message.d = darta;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.c = message;
                // WXSceneSession sends to a single chat, which matches the friend button that
                // leads here.
                req.d = SendMessageToWX.Req.WXSceneSession;
                ((BaseWXApiImplV10) wxApi).a(req);
            }
        });

    }

    /**
     * 关闭页面
     */
    public void toFinish() {
        finish();
    }


    /**
     * Adds " housekeeper" to the default user agent so pages and servers can tell requests come
     * from this app.
     */
    public class CustomSettings extends AbsAgentWebSettings {
        @Override
        public IAgentWebSettings a(WebView webView) {
            // Calls super first, then appends to the existing user agent string instead of
            // replacing it.
            super.a(webView);
            a.setUserAgentString(a.getUserAgentString() + " housekeeper");
            return this;
        }

        @Override
        public void a(AgentWeb agentWeb) {

        }
    }

    /**
     * Both extras set here are read back in initData.
     */
    public static void start(Context context, String url, String activityId) {
        Intent intent = new Intent(context, WebViewH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }
}
