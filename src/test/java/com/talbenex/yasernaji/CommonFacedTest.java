/*
 * Unit test of CommonFaced's parsers on bad input and on a mixed what's-new answer.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.models.Services;
import com.talbenex.yasernaji.models.WhatsNew;
import com.talbenex.yasernaji.utilities.CommonFaced;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommonFacedTest {

	@Test
	public void badAnswersGiveNothingAndWhatsNewSplitsByType() {
		CommonFaced c = new CommonFaced();
		// Empty text, markup and an array holding a number each make every list parser return an
		// empty list and every details parser return null.
		for (String s : new String[] { "", "<html>", "[1]" }) {
			for (List<?> l : Arrays.<List<?>>asList(c.getExhibTree(s), c.getWishProducts(s), c.getProducts(s), c.getAllBrands(s),
					c.getCategories(s), c.getAllImages(s), c.getAllBranches(s), c.getAllNews(s), c.getOffers(s), c.getPartners(s),
					c.parseStaff(s), CommonFaced.parseTimeline(s), c.getAllVideos(s), c.getWhatsNew(s)))
				assertTrue(l.isEmpty());
			for (Object o : new Object[] { c.findServiceDetails(s), c.findProductDetails(s), c.findOfferDetails(s), c.findExhibDetails(s), c.findAboutUs(s) })
				assertNull(o);
		}
		// Three entries give two items: the product and the service keep their order, the unknown
		// type "other" is dropped, and each item keeps its type-specific field.
		List<WhatsNew> l = c.getWhatsNew("[{\"type\":\"product\",\"id\":101,\"price\":\"9.50\"},{\"type\":\"other\"},{\"type\":\"service\",\"id\":2,\"fulldesc\":\"F\"}]");
		assertEquals(2, l.size());
		assertEquals("9.50", ((Products) l.get(0)).getPrice());
		assertEquals("F", ((Services) l.get(1)).getFullDesc());
	}
}
