// Stand-in for the AMap search SDK's PoiSearch: a keyword search of the small place list in
// com.amap.api.services.core.PlaceList (one city). The keyword may hold several terms joined by '&'; a term equal
// to the query's city names the area and is dropped, and a place matches when its name, district or address holds
// every other term. The query's page (pageNum from 0, pageSize places) is reported with result code 0, posted to
// the main thread, carrying the query it answers.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<String> terms = new ArrayList<String>();
                for (String term : query.query.split("&")) {
                    term = term.trim();
                    if (!term.isEmpty() && !term.equals(query.city)) {
                        terms.add(term);
                    }
                }
                List<PoiItem> found = PlaceList.find(terms);
                int from = Math.min(found.size(), query.pageNum * query.pageSize);
                int to = Math.min(found.size(), from + query.pageSize);
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to))), 0);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.ctgr = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return query.equals(other.query) && ctgr.equals(other.ctgr) && city.equals(other.city)
                    && pageSize == other.pageSize && pageNum == other.pageNum;
        }

        @Override
        public int hashCode() {
            return ((query.hashCode() * 31 + ctgr.hashCode()) * 31 + city.hashCode()) * 31 + pageSize * 37 + pageNum;
        }
    }
}
