/*
 * Fetches the store's news items and shows them in a list. The list view is found in onCreateView,
 * and onActivityCreated then starts the request. AQuery hands the JSON reply to renderNews, which
 * parses it and sets the adapter.
 */
package com.talbenex.yasernaji.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.NewsAdapter;
import com.talbenex.yasernaji.models.News;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.ArrayList;

import org.json.JSONArray;

public class NewsFrgmnt extends MyFragment {

    ArrayList<News> news;
    NewsAdapter adapter;
    private ListView listnews;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frgmnt_news, container, false);
        // Found here so the list already exists when renderNews runs.
        listnews = (ListView) view.findViewById(R.id.newsFrag_list_news);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StaticData.viewPage(getActivity(), String.valueOf(4));

        work();
    }

    /**
     * AQuery shows MainActivity.progress while the request runs and calls renderNews by name, so
     * that method must stay public.
     */
    public void work() {
        String url = "http://api.shop.example/store/services?action=news&stid=" + StaticData.STORE_NUMBER;
        aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this, "renderNews");
    }

    /**
     * A null json means the request failed; the list then keeps whatever adapter it had.
     */
    public void renderNews(String url, JSONArray json, AjaxStatus status) {
        if (json != null) {
            CommonFaced commonFaced = new CommonFaced();
            news = commonFaced.getAllNews(json.toString());
            adapter = new NewsAdapter(getActivity(), news);
            listnews.setAdapter(adapter);


        }
    }
}
