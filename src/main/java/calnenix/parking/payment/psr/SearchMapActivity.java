/*
 * Lets the user search places by keyword with the AMap POI search and pick one to return to the
 * caller. Typing, the search icon, pull-down and the keyboard's send or enter key all go through
 * refreshAddressList, which clears the results and restarts paging; pull-up fetches the next page.
 * Each page arrives in onPoiSearched, which appends it and turns pull-up back on only when the
 * page came back full. Choosing a row returns its coordinates and title as extras, while back and
 * the left title button return RESULT_OK with no data.
 */
package calnenix.parking.payment.psr;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import calnenix.parking.payment.R;

@AutoInjector.ContentLayout(value = R.layout.activity_pull_to_refresh_list_view, header = R.layout.main_bar_search_layout)
public class SearchMapActivity extends BaseActivity implements Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    @AutoInjector.ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;

    private SearchMapAdapter adapter = new SearchMapAdapter();

    @AutoInjector.ViewInject(R.id.addressEditText)
    private AutoCompleteTextView addressEditText;

    private PoiSearch poiSearch;

    private PoiSearch.Query query;

    /**
     * The page size is also the full-page test in onPoiSearched: a page of exactly 10 results
     * turns pulling up for more back on.
     */
    private int pageSize = 10;
    /**
     * Zero-based index of the last page requested. refreshAddressList sets it to -1 so that the
     * increment in onPullUpToRefresh starts at page 0.
     */
    private int currentPage = 0;

    @Override
    @AutoInjector.ListenerInject(android.R.id.button1)
    public void clickOnTitleLeft() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pullToRefreshListView.setAdapter(adapter);

        String search = getIntent().getStringExtra("search");

        if (!TextUtils.isEmpty(search)) {
            addressEditText.setText(search);
        }

        setTitleBarCenterVisible(true);

        setTitleBarRightIcon(R.drawable.icon_search);
    }

    @AutoInjector.ListenerInject(listener = TextWatcher.class, value = R.id.addressEditText)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshAddressList();
    }

    @AutoInjector.ListenerInject(listener = TextView.OnEditorActionListener.class, value = R.id.addressEditText)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME send action or a hardware enter key. The event can be null, so it
        // is checked before the key code is read. The search is posted to run after the current
        // event finishes, and returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            addressEditText.post(new Runnable() {
                @Override
                public void run() {
                    clickOnTitleRight();
                }
            });
            return true;
        }
        return false;
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // rCode 0 is the success code. Each tip's name becomes a dropdown entry and replaces the
        // field's suggestion adapter; any other code leaves the old suggestions in place.
        if (rCode == 0) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(),
                    R.layout.route_inputs, listString);
            addressEditText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @AutoInjector.ListenerInject(listener = PullToRefreshBase.OnRefreshListener2.class, method = "onPullDownToRefresh", value = R.id.pullToRefreshListView)
    public void clickOnTitleRight() {
        hideSoftInput();
        refreshAddressList();
    }

    private void refreshAddressList() {
        // Because the text is trimmed, input that is only whitespace counts as empty. In that case
        // a toast is shown and the refresh indicator is stopped so a pull-down does not keep
        // spinning.
        String address = addressEditText.getText().toString().trim();

        if (address == null || "".equals(address)) {
            showShortToast("请输入地址");
            pullToRefreshListView.onRefreshComplete();
        } else {
            addressEditText.dismissDropDown();
            adapter.clearOnly();
            // The old results are cleared first so the new search does not append to them. Setting
            // the page to -1 makes the increment in onPullUpToRefresh request page 0.
            currentPage = -1;

            onPullUpToRefresh();
        }
    }

    @AutoInjector.ListenerInject(listener = PullToRefreshBase.OnRefreshListener2.class, value = R.id.pullToRefreshListView)
    private void onPullUpToRefresh() {
        // Each call moves to the next page of the same keyword. The query is rebuilt every time
        // and kept in query, so onPoiSearched can drop answers to older requests.
        currentPage++;
        String keyWord = addressEditText.getText().toString();
        query = new PoiSearch.Query("北京&" + keyWord, "", "北京");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询的页码

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Every reply resets the list to pull-down only, and only a full page turns pull-up back
        // on. For example, with pageSize 10, a reply of 10 items allows loading the next page,
        // while a reply of 7 ends paging.
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        dismisProgressDialog();
        if (rCode != 0) {
            showShortToast("未找到相关地点");
        } else if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果

            // A reply whose query differs from the last one sent is treated as not found, so late
            // answers for an older keyword or page are not appended.
            if (!poiResult.getQuery().equals(query)) {// 是否是同一条
                showShortToast("未找到相关地点");
            } else {
                if (poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                    if (poiResult.getPois().size() == pageSize) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.addItemAll(poiResult.getPois());
                } else {
                    showShortToast("未找到相关地点");
                }
            }
        } else {
            showShortToast("未找到相关地点");
        }
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

    }

    @AutoInjector.ListenerInject(listener = AdapterView.OnItemClickListener.class, value = R.id.pullToRefreshListView)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the adapter index to fetch the chosen place. The coordinates are
        // sent as strings, and the title is sent under both the search and name keys.
        PoiItem poiItem = adapter.getItem((int) id);
        Intent intent = new Intent();
        intent.putExtra("longitude", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
        intent.putExtra("latitude", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
        intent.putExtra("search", poiItem.getTitle());
        intent.putExtra("name", poiItem.getTitle());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Back returns RESULT_OK with no extras, the same as the left title button, so a cancel
     * differs from a pick only by carrying no extras.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
