/*
 * Full-screen activity that shows a title bar with a close button above a WebView, which loads the
 * URL from the intent extras. onCreate sets the window flags, the layout, keyboard resizing, the
 * title bar, the WebView and back handling in that order, and it finishes at once when no extras
 * are given. Links are filtered by WebViewUrlClient, and the back key walks the WebView history
 * before the activity closes.
 */
package app.webview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.main.LayoutIds;
import app.main.RawIds;
import app.main.ViewIds;
import app.text.StringTable;
import app.ui.layout.SoftKeyboardResizer;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;

    private void setupViews() {
        // Sets the title bar's left, top and right margins from the system bar and display cutout
        // insets, so the bar is not drawn under them in full-screen layout. Returning CONSUMED
        // stops these insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.titleBarId), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams newLayoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                newLayoutParams.leftMargin = insets.left;
                newLayoutParams.topMargin = insets.top;
                newLayoutParams.rightMargin = insets.right;
                v.setLayoutParams(newLayoutParams);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        findViewById(ViewIds.closeId).setOnClickListener(this::onCloseClicked);
        AppCompatTextView titleView = findViewById(ViewIds.titleId);
        titleView.setText(RawIds.titleTextId);
    }

    private void setupWebView(String url) {
        webView = findViewById(ViewIds.webViewId);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // A secure page may never load insecure sub-resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.loadUrl(url);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags let the layout extend behind the status and navigation bars, which is why
        // setupViews adds inset margins to the title bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.webViewLayoutId);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no URL, so the activity closes; the return keeps the views and
        // the WebView from being set up.
        if (bundle == null) {
            finish();
            return;
        }
        // Must come after setContentView, because the resizer takes the first child of the content
        // frame.
        SoftKeyboardResizer.attach(this);
        setupViews();
        // The URL is read under the same key that WebViewLauncher writes, and a missing value
        // falls back to a default string.
        setupWebView(bundle.getString(StringTable.lookup(-871878359065L), StringTable.lookup(-648540059673L)));
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back steps through the pages visited in the WebView and closes the activity only
                // when no earlier page is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }
}
