package com.allevan.android.goevent.modules.qrscanner;

/**
 * The scanner screen: the zxing-android-embedded capture screen, which reads SCAN_MODE and answers
 * the scanned text in SCAN_RESULT.
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
