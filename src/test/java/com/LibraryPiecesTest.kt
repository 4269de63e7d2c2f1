/*
 * Each test builds one helper directly, drives it through its public calls and checks the state it
 * leaves behind, with nothing shared between tests. The emoji test alone needs the main looper,
 * which it runs by hand so that work posted after loading executes inside the test.
 */
package com

import android.app.Activity
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.text.Selection
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.core.widgets.ConstraintAnchor
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.Guideline
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import kotlin.coroutines.CoroutineContext
import lj.luckpot.ja.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @Test
    fun resolveAnchorGroupsDependentsMergesGroupsAndWalksAGuidelineSideways() {
        val a = ConstraintWidget()
        val b = ConstraintWidget()
        b.connect(ConstraintAnchor.Type.LEFT, a, ConstraintAnchor.Type.RIGHT)
        val groups = ArrayList<WidgetGroup>()
        val group = ConstraintUtils.resolveAnchor(a, 0, groups, null)
        assertEquals(listOf(group), groups)
        assertEquals(group.id, a.horizontalGroup)
        assertEquals(group.id, b.horizontalGroup)

        val other = WidgetGroup(0)
        groups.add(other)
        val c = ConstraintWidget().apply { horizontalGroup = other.id }
        // Passing group as the last argument while c already belongs to other merges the two:
        // group leaves the list, and its widgets, such as a, take other's id.
        assertSame(other, ConstraintUtils.resolveAnchor(c, 0, groups, group))
        assertEquals(listOf(other), groups)
        assertEquals(other.id, a.horizontalGroup)

        val guideline = Guideline().apply { setOrientation(Guideline.VERTICAL) }
        val d = ConstraintWidget()
        d.connect(ConstraintAnchor.Type.LEFT, guideline, ConstraintAnchor.Type.LEFT)
        // With orientation 1, the vertical guideline still puts d, hung off its left anchor, into
        // the returned group's horizontal slot, while d's vertical group keeps -1.
        val vertical = ConstraintUtils.resolveAnchor(guideline, 1, groups, null)
        assertEquals(vertical.id, d.horizontalGroup)
        assertEquals(-1, d.verticalGroup)

        // Only the order of the last two arguments differs between these calls, and it flips the
        // result.
        assertFalse(ConstraintUtils.isFixedOrWrapContent(2, 0, 4, 3))
        assertTrue(ConstraintUtils.isFixedOrWrapContent(2, 0, 3, 4))
    }

    @Test
    fun emojiWatcherWaitsForLoadingThenProcessesAndKeepsTheSelection() {
        val activity = Robolectric.setupActivity(Activity::class.java)
        var refreshes = 0
        val editText = object : EditText(activity) {
            // Each getEditableText call is counted, so the test can see how often the text is
            // re-read once loading ends.
            override fun getEditableText() = super.getEditableText().also { refreshes++ }
        }
        activity.setContentView(editText)
        val watcher = EmojiEditTextWatcher(editText)
        editText.addTextChangedListener(watcher)
        editText.setText("ab")
        // Before EmojiCompat is initialised, editing registers no callback.
        assertNull(watcher.callback)

        var loader: EmojiCompat.MetadataRepoLoaderCallback? = null
        // This loader only keeps its callback, so loading stays pending until the test calls
        // onLoaded.
        EmojiCompat.init(object : EmojiCompat.Config({ loader = it }) {})
        editText.append("c")
        val callback = watcher.callback
        editText.append("d")
        // Further edits while loading is pending reuse the one registered callback.
        assertSame(callback, watcher.callback)

        Selection.setSelection(editText.text, 1, 3)
        loader!!.onLoaded(MetadataRepo.create(Typeface.DEFAULT))
        // The count is cleared after onLoaded, so only work run by the looper below is counted:
        // exactly one re-read.
        refreshes = 0
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, refreshes)
        assertEquals(EmojiCompat.LOAD_STATE_SUCCEEDED, EmojiCompat.get().loadState)
        assertEquals(1, editText.selectionStart)
        assertEquals(3, editText.selectionEnd)
        editText.append("e")
        assertEquals("abcde", editText.text.toString())
    }

    @Test
    fun eventLoopRunsTasksInOrderPastItsFirstCapacityAndShutsDownWhenUnused() {
        val loop = object : EventLoop() {
            var shutDown = false
            override fun dispatch(context: CoroutineContext, block: Runnable) = enqueue(block)
            override fun shutdown() {
                shutDown = true
            }
        }
        val ran = mutableListOf<Int>()
        // Running three tasks first moves the queue's start to 3, so the 40 tasks that follow wrap
        // around the 16-slot ring and make it grow while their order must hold.
        repeat(3) { loop.enqueue { } }
        repeat(3) { loop.processNextTask() }
        for (i in 0 until 40) loop.enqueue { ran.add(i) }
        while (loop.processNextTask()) continue
        assertEquals((0 until 40).toList(), ran)

        // A use taken and released with true does not shut the loop down; with false, shutdown
        // comes only when the second of two uses is released by the no-argument decrement.
        loop.incrementUseCount(true)
        loop.decrementUseCount(true)
        assertFalse(loop.shutDown)
        loop.incrementUseCount(false)
        loop.incrementUseCount(false)
        loop.decrementUseCount()
        assertFalse(loop.shutDown)
        loop.decrementUseCount()
        assertTrue(loop.shutDown)
    }

    @Test
    fun generatorSequenceStartsAnewOnEachIteration() {
        // The next function ends the sequence by returning null after 3; each toList restarts from
        // the seed, so both passes yield 1, 2, 3.
        val sequence = GeneratorSequence({ 1 }, { if (it < 3) it + 1 else null })
        assertEquals(listOf(1, 2, 3), sequence.toList())
        assertEquals(listOf(1, 2, 3), sequence.toList())
    }

    @Test
    fun hashLinkedMapKeepsTheFirstValueAndUnlinksOnRemove() {
        val map = HashLinkedMap<String, Int>()
        map.put("a", 1)
        map.put("b", 2)
        map.put("c", 3)
        // Putting a key already present returns its value and leaves it in place, so a stays 1,
        // not 9.
        assertEquals(1, map.put("a", 9))
        assertEquals(1, map.get("a").value)
        // Removing the middle entry relinks its neighbours, leaving a then c.
        assertEquals(2, map.remove("b"))
        assertEquals("c", map.start.next.key)
        assertEquals("a", map.end.previous.key)
        // Removing the head moves start to c; size ends at 1: three distinct puts, none for the
        // repeated a, minus two removes.
        assertEquals(1, map.remove("a"))
        assertEquals(3, map.start.value)
        assertNull(map.get("a"))
        assertEquals(1, map.size)
    }

    @Test
    fun itemMapperMapsAGraphToItsStartDestination() {
        val graph = NavGraph(NavGraphNavigator(NavigatorProvider()))
        val start = NavDestination("test").apply { id = 7 }
        graph.addDestination(start)
        graph.startDestination = 7
        // A graph maps to its start destination, found by id 7; a plain destination maps to null.
        assertSame(start, ItemMapper.INSTANCE.invoke(graph))
        assertNull(ItemMapper.INSTANCE.invoke(start))
    }

    @Test
    fun marginLayoutCompatSetsRelativeMargins() {
        val params = ViewGroup.MarginLayoutParams(0, 0)
        // Fresh params carry no relative margin until a start margin is set.
        assertFalse(MarginLayoutCompat.isMarginRelative(params))
        MarginLayoutCompat.setMarginStart(params, 5)
        assertTrue(MarginLayoutCompat.isMarginRelative(params))
        assertEquals(5, MarginLayoutCompat.getMarginStart(params))
    }

    @Test
    fun progressHelperReadsOnShowAndOnHide() {
        // Only onShow is set, so onHide reads as false.
        val attributes = Robolectric.buildAttributeSet().addAttribute(R.attr.onShow, "true").build()
        val helper = ProgressHelper(Robolectric.setupActivity(Activity::class.java), attributes)
        assertTrue(helper.useOnShow)
        assertFalse(helper.useOnHide)
    }

    @Test
    fun uriHoldersAreEqualByTheirContents() {
        val uri = Uri.parse("content://a")
        val first = UriSetHolder().apply { uris.add(UriSetHolder.UriFlagPair(true, uri)) }
        val second = UriSetHolder().apply { uris.add(UriSetHolder.UriFlagPair(true, Uri.parse("content://a"))) }
        // Holders compare by contents: two separately parsed equal URIs with the same flag make
        // equal holders.
        assertEquals(first, second)
        // With the flag true, a pair's hash is the URI's hash times 31 plus 1; the flag also takes
        // part in equality.
        assertEquals(uri.hashCode() * 31 + 1, UriSetHolder.UriFlagPair(true, uri).hashCode())
        assertNotEquals(UriSetHolder.UriFlagPair(true, uri), UriSetHolder.UriFlagPair(false, uri))
    }
}
