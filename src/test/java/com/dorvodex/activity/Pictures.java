package com.dorvodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Plays the device's camera, gallery and crop screens for tests: they answer with a small picture. */
public final class Pictures {
    private Pictures() {
    }

    /**
     * Answers the screen the activity started last: the picture goes where it asked (EXTRA_OUTPUT), else it comes
     * back as the reply's data, as a gallery gives it.
     */
    public static void answer(Activity host) throws Exception {
        Intent request = shadowOf(host).getNextStartedActivity();
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent reply = new Intent();
        if (out == null) {
            out = Uri.fromFile(new File(host.getCacheDir(), "picked_" + System.nanoTime() + ".jpg"));
        }
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        reply.setData(out);
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, reply);
    }
}
