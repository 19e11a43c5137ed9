/*
 * Opens the search page from a host activity, types a word, and waits for the suggestion list.
 * Tapping a suggestion must start the goods results page. Then the search button is pressed, and
 * the test checks that another results page starts and that the word was saved in the search
 * history read through FileObjectStore.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.page.SearchActivity;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.PageNavigator;

/** The search page: suggestions while typing, then the results page and the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

	@Test
	public void typingSuggestsAndSearchingOpensResultsAndKeepsHistory() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageNavigator.openSearch(null, host, false);
		SearchActivity page = PageRunner.open(SearchActivity.class, shadowOf(host).getNextStartedActivity());

		EditText input = page.findViewById(R.id.edittext_search);
		// Setting the text is what triggers the suggestion request, so the list's visibility is
		// polled rather than checked at once.
		input.setText("手机");
		View suggestions = page.findViewById(R.id.product_sug_list);
		PageRunner.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE);
		// A tap on a suggestion searches it.
		PageRunner.waitUntil(() -> PageRunner.shown(suggestions, R.id.tv_title) != null);
		PageRunner.tap(PageRunner.onScreen(suggestions, R.id.tv_title, "手机"));
		// getNextStartedActivity consumes the suggestion's intent, so the later check sees only
		// the one started by the search button.
		assertEquals(GoodsListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		page.findViewById(R.id.title_search_button).performClick();
		// peek leaves the intent in place, so the next line can still take it.
		PageRunner.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent results = shadowOf(page).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), results.getComponent().getClassName());
		// The history is read under the key SEARCHHISTORY; a null list fails the assertion below
		// instead of throwing.
		ArrayList<String> history = new FileObjectStore<String>().loadList(page, "SEARCHHISTORY");
		assertTrue(history != null && history.contains("手机"));
	}
}
