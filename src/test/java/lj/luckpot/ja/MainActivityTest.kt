/*
 * Checks that a fresh launch shows the LoadData screen first.
 */
package lj.luckpot.ja

import lj.luckpot.ja.fg.LoadData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheLoadingScreen() {
        val activity = AppHarness.launch().get()
        assertTrue(AppHarness.screen(activity) is LoadData)
    }
}
