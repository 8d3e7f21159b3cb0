/*
 * Hands each download the WebView starts to whatever app handles ACTION_VIEW for its URL, ignoring
 * the user agent, disposition, MIME type and length.
 */
package com.cyberio;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class FileDownloadListener implements DownloadListener {
final FGwebview activity;

FileDownloadListener(FGwebview activity) { 
	this.activity =activity; 
	}

@Override
public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
}
}
