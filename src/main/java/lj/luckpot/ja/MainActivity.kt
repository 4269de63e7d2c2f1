package lj.luckpot.ja

import androidx.fragment.app.FragmentActivity

/**
 * Hosts the navigation graph, which starts on the loading screen.
 */
class MainActivity : FragmentActivity(R.layout.activity_main)
