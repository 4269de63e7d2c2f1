package lj.luckpot.ja.fg

import androidx.fragment.app.Fragment
import lj.luckpot.ja.R

/**
 * Shown when LoadData finds no network.
 */
class NoCoin : Fragment(R.layout.no_coin)
