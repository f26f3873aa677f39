/*
 * Checks that a year's exhibition screen lists that year's entries. Clicking the second entry must
 * start the detail screen with that entry's id, and the detail screen then shows the entry's
 * description. Each step feeds the next: the intent captured from the list click is the one used
 * to build the detail activity.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talbenex.yasernaji.views.ExhibitionDetailActivity;
import com.talbenex.yasernaji.views.SubExhibYearsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExhibitionTest {

	@Test
	public void yearListsItsExhibitionsAndOpensOne() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SubExhibYearsActivity.class).putExtra("id", 2013L).putExtra("cattitle", "2013");
		SubExhibYearsActivity a = Robolectric.buildActivity(SubExhibYearsActivity.class, in).setup().get();
		assertEquals("2013", a.getTitle().toString());
		ListView l = a.findViewById(R.id.products_list);
		ContentTest.shows(l, "Amman tech fair", "Home expo");
		assertEquals(2, l.getCount());
		// Clicking position 1, the second row, must send id 2, so the asserted extra ties the row
		// order to the item id the list carries.
		l.performItemClick(l.getChildAt(1), 1, l.getItemIdAtPosition(1));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ExhibitionDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(2, i.getLongExtra("id", 0));
		ExhibitionDetailActivity d = Robolectric.buildActivity(ExhibitionDetailActivity.class, i).setup().get();
		ContentTest.shows(d.findViewById(R.id.details_txt_desc), "Kitchen ware at the home expo.");
	}
}
