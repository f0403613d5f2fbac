/*
 * Loads the URL from the "url_contenido_externo" extra into a WebView with JavaScript enabled. It
 * swaps a progress bar and the page as loading starts and finishes. With a null or empty URL
 * nothing is loaded and no client is attached.
 */
package com.dallevik.canchallena.androidapp.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallevik.canchallena.androidapp.R;

/**
 * Actividad para cargar URLs en un WebView.
 *
 */
public class NavegadorContenidoExternoActivity extends BaseActivity {

	private WebView webView;
	private View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.contenido_externo_webview);
    	progressBar = findViewById(R.id.contenido_externo_progressbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		final String url = getIntent().getStringExtra("url_contenido_externo");
		if (url != null && !url.isEmpty()) {
			webView.loadUrl(url);
			webView.getSettings().setJavaScriptEnabled(true);
			// Page start shows the progress bar and hides the page, page finish reverses that, and
			// a load error hides the WebView that reported it.
			webView.setWebViewClient(new WebViewClient(){
				@Override
			    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					view.setVisibility(View.GONE);
			    }
				
				@Override
		        public void onPageFinished(WebView view, String url) {
					progressBar.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
		        }
				
				@Override
		        public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        	progressBar.setVisibility(View.VISIBLE);
		        	webView.setVisibility(View.GONE);
		        }
			});
		}
	}
	
	@Override
	public int getLayout() {
		return R.layout.activity_navegador_contenido_externo;
	}

	@Override
	public int getToolbarTitle() {
		return R.string.title_activity_navegador_contenido_externo;
	}	
	
	/**
	 * Finishes the activity for every menu item, which covers the up arrow enabled in onCreate.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}
		
}
