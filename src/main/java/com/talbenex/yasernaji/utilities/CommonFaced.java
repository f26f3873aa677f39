/*
 * Converts the web service's JSON text into model objects. list builds one model per array element
 * through the model's constructor that takes a JSONObject, found by reflection. one does the same
 * for a single object, and the public methods only choose the model class. Failures are swallowed:
 * a bad array gives an empty list or the models built before the failing element, and a bad object
 * gives null. getWhatsNew instead picks the class for each element from its type field.
 */
package com.talbenex.yasernaji.utilities;

import com.talbenex.yasernaji.models.AboutUs;
import com.talbenex.yasernaji.models.Branches;
import com.talbenex.yasernaji.models.Brand;
import com.talbenex.yasernaji.models.Category;
import com.talbenex.yasernaji.models.Exhibition;
import com.talbenex.yasernaji.models.Gallery;
import com.talbenex.yasernaji.models.News;
import com.talbenex.yasernaji.models.Offers;
import com.talbenex.yasernaji.models.Partners;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.models.Services;
import com.talbenex.yasernaji.models.StaffObject;
import com.talbenex.yasernaji.models.TimelineObject;
import com.talbenex.yasernaji.models.VideoIObject;
import com.talbenex.yasernaji.models.WhatsNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Turns the web service's answers into models; a malformed answer gives an empty list or null. */
public class CommonFaced {

	/**
	 * Every class passed here needs a public constructor taking a JSONObject; without one,
	 * getConstructor throws and the list stays empty. A non-object element gives null from
	 * optJSONObject, which makes the shown model constructors throw and stops the loop, so
	 * [{...},{...},5] yields two models.
	 */
	private static <T> ArrayList<T> list(String s, Class<T> c) {
		ArrayList<T> l = new ArrayList<T>();
		try {
			JSONArray a = new JSONArray(s);
			for (int i = 0; i < a.length(); i++)
				l.add(c.getConstructor(JSONObject.class).newInstance(a.optJSONObject(i)));
		} catch (Exception e) {
		}
		return l;
	}

	/**
	 * Returns null for malformed text or for a class without that constructor, so callers must
	 * check the result before use.
	 */
	private static <T> T one(String s, Class<T> c) {
		try {
			return c.getConstructor(JSONObject.class).newInstance(new JSONObject(s));
		} catch (Exception e) {
			return null;
		}
	}

	public Services findServiceDetails(String s) {
		return one(s, Services.class);
	}

	public Products findProductDetails(String s) {
		return one(s, Products.class);
	}

	public Offers findOfferDetails(String s) {
		return one(s, Offers.class);
	}

	public Exhibition findExhibDetails(String s) {
		return one(s, Exhibition.class);
	}

	public AboutUs findAboutUs(String s) {
		return one(s, AboutUs.class);
	}

	public ArrayList<Exhibition> getExhibTree(String s) {
		return list(s, Exhibition.class);
	}

	public ArrayList<Products> getWishProducts(String s) {
		return list(s, Products.class);
	}

	public ArrayList<Products> getProducts(String s) {
		return list(s, Products.class);
	}

	public ArrayList<Brand> getAllBrands(String s) {
		return list(s, Brand.class);
	}

	public ArrayList<Category> getCategories(String s) {
		return list(s, Category.class);
	}

	public ArrayList<Gallery> getAllImages(String s) {
		return list(s, Gallery.class);
	}

	public ArrayList<Branches> getAllBranches(String s) {
		return list(s, Branches.class);
	}

	public ArrayList<News> getAllNews(String s) {
		return list(s, News.class);
	}

	public ArrayList<Offers> getOffers(String s) {
		return list(s, Offers.class);
	}

	public ArrayList<Partners> getPartners(String s) {
		return list(s, Partners.class);
	}

	public ArrayList<StaffObject> parseStaff(String s) {
		return list(s, StaffObject.class);
	}

	/**
	 * The only static parser here, so it can be called without a CommonFaced instance.
	 */
	public static ArrayList<TimelineObject> parseTimeline(String s) {
		return list(s, TimelineObject.class);
	}

	public ArrayList<VideoIObject> getAllVideos(String s) {
		return list(s, VideoIObject.class);
	}

	/**
	 * Elements of type "product" become Products and elements of type "service" become Services;
	 * any other type is skipped, so [{"type":"product"},{"type":"ad"}] yields one item.
	 * getJSONObject throws on a non-object element, which ends the loop and keeps what was built
	 * so far.
	 */
	public ArrayList<WhatsNew> getWhatsNew(String s) {
		ArrayList<WhatsNew> l = new ArrayList<WhatsNew>();
		try {
			JSONArray a = new JSONArray(s);
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				if ("product".equals(o.optString("type")))
					l.add(new Products(o));
				else if ("service".equals(o.optString("type")))
					l.add(new Services(o));
			}
		} catch (Exception e) {
		}
		return l;
	}
}
