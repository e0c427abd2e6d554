/*
 * Tests the FB search screen, the collection screen and the league filter screen against one
 * loaded in-play list. Before each test, a Serie A match is added to the server's book, and the
 * member signs in and loads the FB line. Each screen then reads that list. The collection is
 * shared between screens, so a match collected on the search screen appears on the collection
 * screen.
 */
package com.ld.sport.ui.sport

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.StandInLines
import com.ld.sport.standin.FbBook
import com.ld.sport.ui.sport.SportTestKit.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search, the collection and the league filter of the FB list (the sport tab's bar opens them). */
@RunWith(RobolectricTestRunner::class)
class SportMatchListsTest {
    @get:Rule
    val lines = StandInLines()

    @Before
    fun inPlayList() {
        val book = lines.server.state.fb
        // The match is added before sign-in and fbLine so the loaded in-play list includes it,
        // giving two leagues to search and filter.
        book.add(book.Match(FbBook.IN_PLAY, "1", "Serie A", "Inter", "Milan", 0)).group("Full-time result", "1000", "p")
            .market(FbBook.option("1", "Inter", "2.40"))
        SportTestKit.signIn(lines.server)
        SportTestKit.fbLine(lines.server)
    }

    @Test
    fun searchFindsMatchesByTeamOrLeagueAndOpensThem() {
        // No wait follows setText because the search filters at once.
        val search = Robolectric.buildActivity(FBSearchMatchActivity::class.java).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        // "chel" finds Chelsea, so matching covers part of a name regardless of case.
        search.findViewById<EditText>(R.id.et_search).setText("chel")
        assertEquals(listOf("Premier League | Arsenal VS Chelsea"), rows(list))
        search.findViewById<EditText>(R.id.et_search).setText("serie")
        assertEquals(listOf("Serie A | Inter VS Milan"), rows(list))
        list.getChildAt(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(FBSportMatchDetailsActivity::class.java.name, started.component!!.className)
        // The added Serie A match is the book's last one, and its id is what the details screen
        // gets.
        assertEquals(lines.server.state.fb.matches.last().id, started.getStringExtra("id"))
        search.findViewById<EditText>(R.id.et_search).setText("nobody")
        assertTrue(rows(list).isEmpty())
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun longTapCollectsAMatchAndTakesItOutAgain() {
        val search = Robolectric.buildActivity(FBSearchMatchActivity::class.java).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        search.findViewById<EditText>(R.id.et_search).setText("Arsenal")
        rows(list)
        // A long tap collects the match, and the row then shows a star.
        list.getChildAt(0).performLongClick()
        assertEquals(listOf("Premier League | Arsenal VS Chelsea | ★"), rows(list))
        // A separate activity lists the same match, so the collection is shared beyond the search
        // screen.
        val collection = Robolectric.buildActivity(FBCollectionActivity::class.java).setup().get()
        val collected = collection.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Premier League | Arsenal VS Chelsea | ★"), rows(collected))
        collected.getChildAt(0).performLongClick()
        assertTrue(rows(collected).isEmpty())
        assertEquals(View.VISIBLE, collection.findViewById<View>(R.id.tv_empty).visibility)
    }

    @Test
    fun leagueFilterKeepsThePickedLeagues() {
        val screen = Robolectric.buildActivity(FBLeagueMatchScreenActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Each league row starts with its initial.
        assertEquals(listOf("P | Premier League", "S | Serie A"), rows(list))
        // Picks Serie A, the second row, and the count then shows one league chosen.
        list.getChildAt(1).findViewById<View>(R.id.ra_choice).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals("1", screen.findViewById<TextView>(R.id.tv_count).text.toString())
        screen.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming stores the picked league names in FbMatchSource.leagueFilter and closes the
        // screen.
        assertEquals(setOf("Serie A"), FbMatchSource.leagueFilter)
        assertTrue(screen.isFinishing)
    }
}
