// Replacement for the uCrop library's crop screen (not served): takes the whole frame, scales it
// down to fit the maximum size keeping its proportions and writes it to the destination in the
// chosen format and quality. Returns RESULT_OK with the destination, or no OK result when the
// source cannot be read or the destination written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String format = request.getStringExtra(UCrop.EXTRA_FORMAT);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                int maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
                int maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
                float scale = 1f;
                if (maxWidth > 0 && maxHeight > 0) {
                    scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
                }
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
                try (OutputStream out = getContentResolver().openOutputStream(destination)) {
                    if (bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                            request.getIntExtra(UCrop.EXTRA_QUALITY, 90), out)) {
                        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
                    }
                }
            }
        } catch (Exception e) {
            // On failure this stub leaves RESULT_CANCELED with no error, while uCrop returns
            // RESULT_ERROR carrying the Throwable.
            e.printStackTrace();
        }
        finish();
    }
}
