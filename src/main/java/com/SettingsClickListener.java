/*
 * Shows an on/off dialog for vibration on each tap; either button writes its answer through
 * AppConfig.put under one shared key.
 */
package com;

import android.app.AlertDialog;
import android.view.View;

import lj.luckpot.ja.R;
import lj.luckpot.ja.fg.GameNavigation;

/**
 * Opens the vibration setting that CoinResultRunnable reads: "true" or "false".
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int switching;
    public final GameNavigation navigation;

    @Override
    public final void onClick(View view) {
        // The answers go in as the Strings "true" and "false", so put stores them with putString
        // and a later read returns text, not a Boolean.
        new AlertDialog.Builder(navigation.requireContext())
                .setTitle(R.string.vibration)
                .setPositiveButton(R.string.on, (dialog, which) -> AppConfig.put("true", "OAKSDIQJIJASIUJDISA"))
                .setNegativeButton(R.string.off, (dialog, which) -> AppConfig.put("false", "OAKSDIQJIJASIUJDISA"))
                .show();
    }

    public SettingsClickListener(GameNavigation navigation, int type) {
        super();
        switching = type;
        this.navigation = navigation;
    }
}
