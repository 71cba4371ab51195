/*
 * Hosts a single web view: the page title feeds the header, load errors of the main document show
 * the network-error view, and button clicks go to page history, finish or reload.
 */
package com.syvorio.bookclublounge.newaudio;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ActivityPhotoBookBinding;

/**
 * 포토북 화면: the page's JS toDoPhotoBook opens the url given as extra "photoBookUrl" in its own
 * web view. Back goes back in the page history, close ends the screen, try-again reloads after an
 * error.
 */
public class PhotoBookActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityPhotoBookBinding binding;
    private String photoBookUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_book);
        binding.setActivity(this);

        // Null when the extra is absent, in which case nothing is loaded and the web view stays
        // empty.
        photoBookUrl = getIntent().getStringExtra("photoBookUrl");

        // Without these settings, scripts on the page do not run and it gets no DOM storage.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Hides the error view at each page start, so a retry or a followed link clears an
                // old error.
                binding.networkError.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other sub-resources are ignored; only a failed
                // main document shows the error view.
                if (request.isForMainFrame()) {
                    binding.networkError.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.title.setText(title);
            }
        });

        if (photoBookUrl != null) {
            binding.webView.loadUrl(photoBookUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history, and leaves the screen only when no earlier page
        // remains.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.back_btn_layout:
                onBackPressed();
                break;
            case R.id.close_btn:
            case R.id.close_btn_layout:
                finish();
                break;
            case R.id.try_again:
                // Hides the error view right away, then reloads the current url; a new failure
                // shows it again.
                binding.networkError.setVisibility(View.GONE);
                binding.webView.reload();
                break;
        }
    }
}
