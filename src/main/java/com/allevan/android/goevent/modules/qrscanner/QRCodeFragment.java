/*
 * Shows a web content area with a scan button, and hands a scanned QR code on to the URL opener.
 * The web view starts hidden while the stateful view shows loading, and localized HTML content is
 * passed to GCHtmlUtils together with this fragment. A button tap goes through the camera
 * permission check, then either launches CaptureActivity in QR mode under request code 0 or shows
 * a dialog when no back camera exists. The capture result returns through onActivityResult. There,
 * http or https contents get a metrics view and are opened, any other contents raise an error
 * toast, and every successful scan is logged as an event.
 */
package com.allevan.android.goevent.modules.qrscanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.util.GCCameraUtils;
import com.allevan.android.goevent.gcframework.util.GCHtmlUtils;
import com.allevan.android.goevent.gcframework.util.GCToastUtils;
import com.allevan.android.goevent.gcframework.util.GCViewUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.GOUrlHelper;
import com.allevan.android.goevent.goframework.util.PermissionHelper;
import com.allevan.android.goevent.goframework.web.WebContentFragment;

import java.util.Locale;

public class QRCodeFragment extends WebContentFragment {

//---------------------------------------------------------------------------------------------------------------------
// Internal
//---------------------------------------------------------------------------------------------------------------------

    private void showScanErrorToast() {
        // Both failure paths in onActivityResult share this toast: contents that are not a web
        // URL, and an exception while opening one.
        GOTextManager tm = GOTextManager.from(getContext());

        GCToastUtils.showShortToast(
                getContext(),
                tm.getString(103702),
                "ERROR_DEFAULT");
    }

//---------------------------------------------------------------------------------------------------------------------
// WebContentFragment Interface
//---------------------------------------------------------------------------------------------------------------------

    @Override
    public String getMetricsViewName() {
        // This name covers only the scan screen; launching the camera is reported separately as
        // "/qrcode/capture".
        return "/qrcode";
    }

//---------------------------------------------------------------------------------------------------------------------
// Fragment Lifecycle
//---------------------------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(
    		@NonNull LayoutInflater inflater,
    		ViewGroup container,
    		Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is inflated and the fragment
        // has no UI.
        if (null == container) {
            return null;
        }
		View view = inflater.inflate(R.layout.qrcode, container, false);
        StatefulView statefulView = view.findViewById(R.id.stateful_view);

        // setup content view
		WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The web view starts hidden with the stateful view in its loading state; nothing in this
        // method makes it visible.
        webView.setVisibility(View.GONE);
		webView.setBackgroundColor(GOColorManager.from(getContext()).getColor("application_general_background"));
	    webView.setWebViewClient(new LocalContentViewClient());
        statefulView.setLoadingText(GOTextManager.from(getContext()).getString(110));
        statefulView.setState(StatefulView.STATE_LOADING);
		
		// Setup scan button
		Button scanButton = view.findViewById(R.id. btn_qrcode_scan);
		scanButton.setCompoundDrawablesWithIntrinsicBounds(
				GOImageManager.from(getContext()).getDesignDrawable("qrcode_scan"), null, null, null);
		scanButton.setTextColor(GOColorManager.from(getContext()).getButtonTextColorStateList());
		GCViewUtils.setBackground(scanButton, GOColorManager.from(getContext()).getButtonBackgroundRectDrawable(true));
		scanButton.setText(GOTextManager.from(getContext()).getString(103700));
		
		scanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The camera permission is checked before the camera hardware, so the dialog below
			    // appears only once permission is granted.
			    PermissionHelper.with(getActivity()).checkCameraPermission(new PermissionHelper.SimpleRequestPermissionListener(PermissionHelper.PermissionCode.CAMERA){
                    @Override
                    public void onRequestPermissions() {
                        // Only the back-facing camera is checked, so a device with just a front
                        // camera gets the unavailable dialog.
                        if (GCCameraUtils.checkCameraAvailable(Camera.CameraInfo.CAMERA_FACING_BACK)) {
                            try {
                                GOMetricsManager.from(getContext()).sendView("/qrcode/capture");
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                                // Request code 0 must match the case handled in onActivityResult;
                                // changing one without the other drops every scan result.
                                startActivityForResult(intent, 0);
                            } catch (ActivityNotFoundException anfe) {
                            }
                        } else {
                            // -- Camera unavailable
                            DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

                            GOTextManager tm = GOTextManager.from(getActivity());
                            // The dialog is not cancelable, so the back key does not close it and
                            // the neutral button is the only way to dismiss it.
                            new AlertDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(tm.getString(112))
                                    .setMessage(tm.getString(106105))
                                    .setNeutralButton(tm.getString(100), dismissListener)
                                    .show();
                        }
                    }
                });
			}
		});
		
		// Display basic content
        String htmlContent = GOTextManager.from(getContext()).getString(103701);
        // The HTML comes from the text manager rather than a URL, and is prepared with this
        // fragment passed along.
        GCHtmlUtils.startPreparingWebContent(getContext(), htmlContent, this);
		
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
		
		// Only request code 0 is handled; any other code stops after the super call.
		switch (requestCode) {
        case 0:
            // A cancelled scan does nothing here: no toast, no metrics view and no scan event.
            if (resultCode == Activity.RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                
                if (contents.startsWith("http:") || contents.startsWith("https:")) {
                	// Send metrics for this view
	                GOMetricsManager.from(getContext()).sendView(
	                		String.format(Locale.US, "/external/%s", GOMetricsManager.encodeUrlTheMetricsWay(contents)));
            		// The metrics view has already been sent when openUrl runs, so a failed open
            		// is still counted before the toast appears.
            		try {
						(new GOUrlHelper()).openUrl(getContext(), this, contents);
					} catch (Exception e) {
                        showScanErrorToast();
					}
                } else {
                    showScanErrorToast();
                }
                // The event is sent for every successful scan, valid URL or not, with the raw
                // scanned text as its label.
                GOMetricsManager.from(getActivity()).sendEvent(
                        "entertainment_qrcode",
                        "scan",
                        contents,
                        null);
            }
            break;
        }
    }
}
