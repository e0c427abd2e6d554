/*
 * Screen that shows one message's HTML body in a web view, with the message title as its heading.
 * Callers start it through the static helper, which packs four string extras. onCreate reads them
 * back, widens inline images, wraps the body in a full HTML page styled for day or night mode, and
 * loads it.
 */
package com.ld.sport.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kcaacdd.gcvc.R;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;
import com.ld.sport.ui.language.LanguageUtil;
import com.tencent.smtt.sdk.WebView;

public class MessageWebViewActivity extends BaseCustomerServiceActivity {
    private String title,id,content,brief;
    private WebView webView;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void startMessageWebViewActivity(Context context, String title, String id, String content, String brief) {
        Intent starter = new Intent(context, MessageWebViewActivity.class);
        starter.putExtra("title",title);
        starter.putExtra("id",id);
        starter.putExtra("content",content);
        starter.putExtra("brief",brief);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view is looked up before the extras are read because loadData below needs it.
        initView();
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        brief = getIntent().getStringExtra("brief");
        content = getIntent().getStringExtra("content");
        // content must be non-null or replace throws. Each "<img" gains sizing attributes, e.g.
        // <img src="a"> becomes <img height="auto;"; width="100%" src="a">.
        String content2 = content.replace("<img", "<img height=\"auto;\"; width=\"100%\"");
        webView.loadData(getHtmlData(content2), "text/html; charset=utf-8", null);
        setTitleText(title);
    }

	public String getHtmlData(String bodyHTML) {
        String head;
        // Masking uiMode with 48 keeps the night-mode bits, and 32 means night mode is on, so the
        // dark stylesheet is chosen only then. Both sheets cap images at the page width.
        if ((getResources().getConfiguration().uiMode & 48) == 32) {
            head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,minimum-scale=1.0, maximum-scale=2.0, user-scalable=yes\"> <style>"
			+ "body{color:ffffff;background-color:292929}"
			+ "img{vertical-align:middle; max-width: 100%; width:auto; height:auto;}"
			+ "p{margin:0;}"
			+ "</style></head>";
        }
        else{
			head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,minimum-scale=1.0, maximum-scale=2.0, user-scalable=yes\"> <style>"
			+ "body{color:333333;background-color:ffffff}"
			+ "img{vertical-align:middle; max-width: 100%; width:auto; height:auto;}"
			+ "p{margin:0;}"
			+ "</style></head>";
		}
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    private void initView() {
        webView = findViewById(R.id.webview);

    }

    @Override
    public int getLayoutId() {
        return com.ld.sport.R.layout.activity_message_web_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app language is reset when this screen is destroyed.
        LanguageUtil.resetLanguage(getApplicationContext());
    }
}
