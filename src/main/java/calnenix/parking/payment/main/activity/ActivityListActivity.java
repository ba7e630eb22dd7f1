/*
 * Shows two pull-to-refresh lists of activities in a tabbed pager: the first holds official
 * activities, the second holds the user's own and needs a logged-in user. onCreate wires the tabs
 * to the pager, and onStart reloads the user record and requests both lists. Each page requests
 * its list again when the pager builds it. Both requests post to one endpoint with a different
 * listType, parse the JSON with Gson into left_resp or right_resp, and fill the row adapter.
 * Tapping a row opens the detail screen with that activity's id, while choosing the second tab
 * without a user opens login instead.
 */
package calnenix.parking.payment.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerix.base.BaseActivity;

import java.util.List;

import calnenix.parking.ConstantValue;
import calnenix.parking.payment.R;
import calnenix.parking.payment.beans.ActivityListResp;
import calnenix.parking.payment.sign.LoginActivity;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

public class ActivityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private HttpUtils httpUtils;
    private Gson gson;
    @ViewInject(R.id.left_tab)
    private View left_tab;
    @ViewInject(R.id.right_tab)
    private View right_tab;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.pager)
    private ViewPager pager;
    /**
     * Tab labels come from these titles through getPageTitle, and onTabSelected compares the tab
     * text with the first entry, so renaming it changes which branch runs.
     */
    String[] titles = new String[]{"官方活动", "我的活动"};
    /**
     * Last parsed response for each tab; each is null until its request succeeds, and right_resp
     * stays null while no user is known.
     */
    private ActivityListResp left_resp;
    private ActivityListResp right_resp;
    /**
     * Page views are inflated once and kept after destroyItem, so a rebuilt page reuses its view,
     * list and listeners.
     */
    private View left_list_pager;
    private View right_list_pager;
    private PullToRefreshListView left_refreshView;
    private PullToRefreshListView right_refreshView;
    /**
     * Created on the first non-empty response that arrives while the page's list exists; later
     * responses swap a new list into the same adapter.
     */
    private OfficeActListAdapter officeActListAdapter;
    private OfficeActListAdapter myActListAdapter;
    /**
     * The response matching the selected tab, switched in onTabSelected.
     */
    private ActivityListResp resp;
    private InnerTabSelectedListener innerTabSelectedListener;
    /**
     * Null is treated as not logged in: the second tab sends the user to login and getRightData
     * sends nothing.
     */
    private SelectUserInformationByPhoneOrPwdResult userInfo;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refreshable list counts its header row as position 0; the tapped list itself maps
        // the position to the row it shows, so a header gives no item.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ActivityListResp.DataEntity) {
            // Passes the row's own id under the key activityid to the detail screen.
            Intent intent = new Intent(this, ActivityDetailActivity.class);
            intent.putExtra("activityid", ((ActivityListResp.DataEntity) item).id);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every start, so a user who logged in on the login screen is picked up before the
        // lists reload.
        userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        // Both lists are fetched on every start; pages built later by the pager fetch again.
        getLeftData();
        getRightData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activitylist);
        setPageTitle("刷刷活动");

        httpUtils = new HttpUtils();
        gson = new Gson();
        // Injection fills the @ViewInject fields, so the tab and pager calls below must come after
        // it.
        ViewUtils.inject(this);
        //初始化完成

        tablayout.setTabMode(TabLayout.MODE_FIXED);
        InnerPagerAdapter innerPagerAdapter = new InnerPagerAdapter();
        pager.setAdapter(innerPagerAdapter);
        // Creates one tab per pager page, titled by getPageTitle.
        tablayout.setupWithViewPager(pager);
        tablayout.setTabsFromPagerAdapter(innerPagerAdapter);
        innerTabSelectedListener = new InnerTabSelectedListener();
        // Kept in a field so the separate tab views in initTabListener can run the same selection
        // logic.
        tablayout.setOnTabSelectedListener(innerTabSelectedListener);

        //初始化监听器
        initTabListener();

    }

    private void initTabListener() {
        // The left_tab and right_tab views drive the same selection as tapping the tabs
        // themselves.
        left_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                innerTabSelectedListener.onTabSelected(tablayout.getTabAt(0));
            }
        });
        right_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user the second list is not shown; login opens with this screen's
                // request code instead.
                if (userInfo == null) {
                    Intent intent = new Intent(ActivityListActivity.this, LoginActivity.class);
                    startActivityForResult(intent, LoginActivity.ActivityListActivity_code);
                } else {
                    innerTabSelectedListener.onTabSelected(tablayout.getTabAt(1));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login result is consumed here without reaching super; the lists refresh because
        // onStart runs again when this screen comes back to the front.
        if (requestCode == LoginActivity.ActivityListActivity_code) {
            //登陆回来

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    class InnerTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Matches on the tab's text, not its position; any text other than the first title
            // counts as the second tab.
            if (tab.getText().toString().equals("官方活动")) {
                resp = left_resp;
                pager.setCurrentItem(0);
            } else {
                if (userInfo == null) {
                    // Without a user the first tab's branch runs again, so the pager moves to page
                    // 0 before login opens.
                    innerTabSelectedListener.onTabSelected(tablayout.getTabAt(0));
                    Intent intent = new Intent(ActivityListActivity.this, LoginActivity.class);
                    startActivityForResult(intent, LoginActivity.ActivityListActivity_code);
                } else {
                    resp = right_resp;
                    pager.setCurrentItem(1);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    private void getLeftData() {
        if (left_refreshView != null) {
            left_refreshView.setRefreshing();
        }
        RequestParams requestParams = new RequestParams();
        // Always asks for page 1 of 20 rows with city 0; with no user the phone is sent empty.
        requestParams.addBodyParameter("listType", "1");//listType: 1官方活动 2我的活动
        requestParams.addBodyParameter("phone", userInfo == null?"":userInfo.getPhone());
        requestParams.addBodyParameter("pageIndex", "1");
        requestParams.addBodyParameter("pageSize", "20");//每页多少条数据
        requestParams.addBodyParameter("cityID", "0");//城市id
        // The callback runs after the request ends, so the refresh view may have been created in
        // the meantime or may still be null.
        httpUtils.send(HttpRequest.HttpMethod.POST, ConstantValue.activityList, requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("xiaosu", "官方活动" + responseInfo.result);
                left_resp = gson.fromJson(responseInfo.result, ActivityListResp.class);
                // The first official response is kept as resp until a tab is selected; clicks read
                // the tapped list's own rows, not resp.
                if (resp == null) {
                    resp = left_resp;
                }
                if (officeActListAdapter == null) {
                    // The adapter is created only once a non-empty list arrives for a page that
                    // exists (instantiateItem asks again); until then the list shows no rows.
                    if (left_refreshView != null && left_resp.data != null && left_resp.data.size() > 0) {
                        officeActListAdapter = new OfficeActListAdapter(left_resp.data);
                        left_refreshView.setAdapter(officeActListAdapter);
                    }
                } else {
                    // An empty or missing data list keeps the rows already shown.
                    if (left_resp.data != null && left_resp.data.size() > 0) {
                        officeActListAdapter.setList(left_resp.data);
                        officeActListAdapter.notifyDataSetChanged();
                    }

                }
                // Ends the spinner started by setRefreshing above; a failure ends it too.
                if (left_refreshView != null) {
                    left_refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("xiaosu", "=============onFailure===============" + s);
                showShortToast("加载活动失败");
                if (left_refreshView != null) {
                    left_refreshView.onRefreshComplete();
                }
            }
        });
    }


    private void getRightData() {
        // With no user nothing is sent and the right spinner is not started.
        if (userInfo != null) {
            if (right_refreshView != null) {
                right_refreshView.setRefreshing();
            }
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("listType", "2");//listType: 1官方活动 2我的活动
            requestParams.addBodyParameter("phone", userInfo.getPhone());
            requestParams.addBodyParameter("pageIndex", "1");
            requestParams.addBodyParameter("pageSize", "20");//每页多少条数据
            requestParams.addBodyParameter("cityID", "0");//城市id
            httpUtils.send(HttpRequest.HttpMethod.POST, ConstantValue.activityList, requestParams, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.i("xiaosu", "我的活动" + responseInfo.result);
                    // Unlike getLeftData, resp is not set here; it changes to right_resp only when
                    // the second tab is picked.
                    right_resp = gson.fromJson(responseInfo.result, ActivityListResp.class);
                    if (myActListAdapter == null) {
                        if (right_refreshView != null && right_resp.data != null && right_resp.data.size() > 0) {
                            myActListAdapter = new OfficeActListAdapter(right_resp.data);
                            right_refreshView.setAdapter(myActListAdapter);
                        }
                    } else {
                        if (right_resp.data != null && right_resp.data.size() > 0) {
                            myActListAdapter.setList(right_resp.data);
                            myActListAdapter.notifyDataSetChanged();
                        }

                    }
                    if (right_refreshView != null) {
                        right_refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i("xiaosu", "=============onFailure===============" + s);
                    showShortToast("加载活动失败");
                    if (right_refreshView != null) {
                        right_refreshView.onRefreshComplete();
                    }
                }
            });
        }
    }

    /**
     * Row adapter used by both pages; each row is forced to 80 dp high.
     */
    class OfficeActListAdapter extends BaseAdapter {

        private List<ActivityListResp.DataEntity> list;
        private int itemHeight;

        public OfficeActListAdapter(List<ActivityListResp.DataEntity> list) {
            this.list = list;
            // Converts 80 dp to pixels for the current screen, e.g. 160 px at density 2.0.
            itemHeight = (int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_DIP, 80,
                    getResources().getDisplayMetrics());
        }

        /**
         * Replaces the backing list; callers follow it with notifyDataSetChanged so the list
         * redraws.
         */
        public void setList(List<ActivityListResp.DataEntity> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ActivityListResp.DataEntity getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so onItemClick reads the entry's own id field instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when the list has none to recycle.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_offical_item, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView status = (TextView) convertView.findViewById(R.id.status);
            TextView time = (TextView) convertView.findViewById(R.id.time);
            ActivityListResp.DataEntity dataEntity = list.get(position);
            // Titles over 9 characters are cut to 9 plus an ellipsis, e.g. a 12-character title
            // shows 9 characters and "..."; 9 or fewer stay whole.
            if (dataEntity.title.length() > 9) {
                title.setText(dataEntity.title.substring(0, 9) + "...");
            } else {
                title.setText(dataEntity.title);
            }
            // A recycled row may still carry a coloured status; the layout's plain look comes back
            // first. Codes outside 0 to 5 leave the status view's text unchanged.
            status.setBackgroundResource(0);
            status.setTextColor(getResources().getColor(R.color.text_primary));
            switch (dataEntity.status) {

            /*活动状态0正常1进行中2已过期3已取消4已报名5已满额*/
                case 0:
                    status.setText("正常");
                    break;
                case 1:
                    status.setText("进行中");
                    status.setBackgroundResource(R.drawable.status_shape_running);
                    status.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 2:
                    status.setText("已过期");
                    status.setBackgroundResource(R.drawable.status_shape_out);
                    status.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 3:
                    status.setText("已取消");
                    break;
                case 4:
                    status.setText("已报名");
                    status.setBackgroundResource(R.drawable.status_shape_order);
                    status.setTextColor(Color.parseColor("#ffffff"));
                    break;
                case 5:
                    status.setText("已满额");
                    status.setBackgroundResource(R.drawable.status_shape_out);
                    status.setTextColor(Color.parseColor("#ffffff"));
                    break;
            }
            // The time text and picture are set on every bind; the picture loads through the
            // shared ImageLoader instance.
            time.setText(dataEntity.activityWhen);
            ImageLoader.getInstance().displayImage(dataEntity.PicNewsa, icon);
            // Applied on every bind, so rows keep the 80 dp height whatever the inflated layout
            // declares.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            return convertView;
        }
    }

    class InnerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the pager, but its field keeps it, so instantiateItem adds the same
            // view back.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Position 0 is the official list and any other position is the user's list, matching
            // the order of titles.
            if (position == 0) {
                if (left_list_pager == null) {
                    left_list_pager = View.inflate(ActivityListActivity.this, R.layout.layout_activitylist_pager, null);
                    left_refreshView = (PullToRefreshListView) left_list_pager.findViewById(R.id.pull_to_refresh);
                    // Both lists share the activity's click handler, which reads the tapped list.
                    left_refreshView.setOnItemClickListener(ActivityListActivity.this);
                    left_refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            getLeftData();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        }
                    });
                }
                // Runs on each build of the page, so the list reloads even when the view is
                // reused.
                getLeftData();
                container.addView(left_list_pager);
                return left_list_pager;
            } else {
                if (right_list_pager == null) {
                    right_list_pager = View.inflate(ActivityListActivity.this, R.layout.layout_activitylist_pager, null);
                    right_refreshView = (PullToRefreshListView) right_list_pager.findViewById(R.id.pull_to_refresh);
                    right_refreshView.setOnItemClickListener(ActivityListActivity.this);
                    right_refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            getRightData();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        }
                    });
                }
                // Runs on each build of the page; without a user no request goes out and the list
                // stays empty.
                getRightData();
                container.addView(right_list_pager);
                return right_list_pager;
            }
        }
    }
}
