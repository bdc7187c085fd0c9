package com.syrirel.adlingu;

import com.google.gson.Gson;

public class LandingPageTask extends TaskManager.NamedTask {
    @Override
    public void run() {
        if (!NetworkUtils.isNetworkAvailable(ContextProvider.getInstance().getContext())) {
            return;
        }
        //开启 WebView
        openWebPage();
        loadPageData();
    }

    private void openWebPage() {
        DrawHost drawHost = DrawHost.getInstance();
        try {
            LandingPageWebView webView = drawHost.webView;
            if (webView != null && drawHost.enabled && !webView.loading) {
                webView.setLoading(true);
                drawHost.webView.loadUrl(url);
            }
        } catch (Throwable e) {
            Logger.log(0, "LandingPage", new Object[]{"打开页面失败", e});
        }
    }

    // Parses the page data once, while the web view is present and enabled
    private void loadPageData() {
        DrawHost drawHost = DrawHost.getInstance();
        if (drawHost.webView != null && !drawHost.pageDataLoaded && drawHost.enabled) {
            try {
                drawHost.pageData = new Gson().fromJson(json, LandingPageData.class);
                drawHost.pageDataLoaded = true;
                drawHost.pageDataLoadTime = System.currentTimeMillis();
                drawHost.applyPageData();
            } catch (Throwable e) {
                drawHost.pageDataLoaded = false;
                Logger.log(2, "LandingPage", new Object[]{"", e});
            }
        }
    }

    public final String json;
    public final String url;

    public LandingPageTask(TaskManager manager, String name, String url, String json) {
        super(name);
        this.url = url;
        this.json = json;
    }
}
