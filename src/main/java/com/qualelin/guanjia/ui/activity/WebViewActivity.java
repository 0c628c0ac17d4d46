/*
 * Loads a URL from the intent into an AgentWeb view and keeps the activity and the browser in
 * step. initData reads the url and title extras that start() sets, and initView builds the
 * browser. The back arrow and the back key first step back through web history. The activity's
 * pause, resume and destroy are passed on to AgentWeb's lifecycle.
 */
package com.qualelin.guanjia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.qualelin.guanjia.R;
import com.qualelin.guanjia.base.SimpleActivity;

/**
 * Shows a web page (agreements, rules) in AgentWeb inside layoutAgentWeb. The title bar shows the
 * title given to start(), or the page's own title when none is given.
 */
public class WebViewActivity extends SimpleActivity {

    // bound in WebViewActivity_ViewBinding
    public LinearLayout layoutAgentWeb;

    public AgentWeb agentWeb;
    public String url;
    public String title;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        // A null title is shown as "", while the field stays null, which onReceivedTitle treats as
        // no title.
        setTitleText(title == null ? "" : title);
        // 返回：网页能后退则后退，否则关闭页面
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agentWeb is read when the click happens, not when the listener is created, so
                // assigning it further down in this method still works.
                if (!agentWeb.back()) {
                    finish();
                }
            }
        });
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(layoutAgentWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new com.just.agentweb.WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String pageTitle) {
                        // 没有指定标题时显示网页自己的标题
                        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                            setTitleText(pageTitle);
                        }
                        // super is called in both cases, so the parent WebChromeClient still
                        // receives the title.
                        super.onReceivedTitle(view, pageTitle);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, for back by going back in history, the activity does not
        // see it; otherwise normal key handling runs.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause; onResume and onDestroy below
        // forward to it in the same order.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
