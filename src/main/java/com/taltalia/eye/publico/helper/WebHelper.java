package com.taltalia.eye.publico.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltalia.eye.setting.ui.view.LocalPrivacyActivity;

/**
 * Shows the documents of the app that are web pages elsewhere.
 */
public class WebHelper {

    /**
     * Opens the privacy policy. The app ships it as an asset (the local privacy screen); no
     * address of a hosted copy is configured.
     */
    public static void showPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, LocalPrivacyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
