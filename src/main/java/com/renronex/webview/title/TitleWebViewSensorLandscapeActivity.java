/*
 * Adds nothing to WebViewActivity; it only gives a separate activity class.
 */
package com.renronex.webview.title;

import app.webview.WebViewActivity;

public class TitleWebViewSensorLandscapeActivity extends WebViewActivity {
}
