/*
 * Serves both GameNavigation menu buttons; the type given at construction picks, per click,
 * between navigating to the coin game and finishing the activity.
 */
package com;

import android.view.View;

import lj.luckpot.ja.R;
import lj.luckpot.ja.fg.GameNavigation;

/**
 * switching 0 opens the coin game, and any other value closes the app.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int switching;
    public final GameNavigation navigation;

    @Override
    public final void onClick(View view) {
        if (switching == 0) {
            // The action is looked up through GameNavigation's own NavController, so its current
            // destination must offer this action, or navigate throws.
            AppState.INSTANCE.findNavController(navigation)
                    .navigate(new NavAction(R.id.action_gameNavigation_to_jackpotLuckyCoin));
        } else {
            navigation.requireActivity().finish();
        }
    }

    public NavigationClickListener(GameNavigation navigation, int type) {
        super();
        switching = type;
        this.navigation = navigation;
    }
}
