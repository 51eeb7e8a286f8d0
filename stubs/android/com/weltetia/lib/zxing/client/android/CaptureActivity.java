/*
 * Stand-in for the zxing Android client's CaptureActivity (Barcode Scanner; not served, and it needs a camera).
 * In place of the camera it asks for a picture of a code (ACTION_GET_CONTENT, image/*), decodes it with
 * com.google.zxing:core in the formats of SCAN_FORMATS, and returns SCAN_RESULT as the real scanner does.
 */
package com.weltetia.lib.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.weltetia.lib.zxing.ScannerContext;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String text = resultCode == RESULT_OK && data != null ? decode(data) : null;
		if (text != null) {
			// Only SCAN_RESULT is put in the reply here, unlike the zxing client, whose reply also
			// carries SCAN_RESULT_FORMAT.
			setResult(RESULT_OK, new Intent(getIntent().getAction()).putExtra("SCAN_RESULT", text));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private String decode(Intent data) {
		try (InputStream in = ScannerContext.application.getContentResolver().openInputStream(data.getData())) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
			// Without SCAN_FORMATS this throws and the activity cancels, unlike the zxing client,
			// which then uses its default formats.
			for (String name : getIntent().getStringExtra("SCAN_FORMATS").split(",")) {
				formats.add(BarcodeFormat.valueOf(name.trim()));
			}
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new MultiFormatReader().decode(image, hints).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
