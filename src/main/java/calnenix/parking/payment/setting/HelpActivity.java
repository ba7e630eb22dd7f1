/*
 * Lists help documents in a pull-to-refresh list and opens a detail screen for the tapped one. The
 * same load method runs once from onCreate and again on every pull gesture through the injected
 * refresh listener. On success the adapter's rows are replaced by the fetched entries, and the
 * refresh indicator is stopped in the after-call hook. A tap passes the chosen entry to
 * HelpDetailActivity as an intent extra.
 */
package calnenix.parking.payment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.service.di.DetailedInformationWebService;
import calnenix.parking.service.di.GetDocumentDataSetResult;

@AutoInjector.ContentLayout(R.layout.activity_pull_to_refresh_list_view)
public class HelpActivity extends BaseActivity {
    @AutoInjector.ViewInject(R.id.pullToRefreshListView)
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Created with the activity and attached in onCreate before the first load, so results always
     * have a target.
     */
    private HelpAdapter adapter = new HelpAdapter();
    private DetailedInformationWebService mDetailedInformationWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("帮助文档");
        pullToRefreshListView.setAdapter(adapter);
        // The first load goes through the same method as a manual pull, keeping one fetch path.
        onPullDownToRefresh();
    }

    @AutoInjector.ListenerInject(value = R.id.pullToRefreshListView, listener = PullToRefreshBase.OnRefreshListener.class)
    private void onPullDownToRefresh() {
        mDetailedInformationWebService.GetDocumentDataSet(new ServiceResult<GetDocumentDataSetResult[]>() {
            @Override
            protected void onSuccess(GetDocumentDataSetResult[] result) {
                // The clearOnly and addItemOnly calls change the data without redrawing each time;
                // the single notifyDataSetChanged below redraws once, so a three-entry result
                // triggers one refresh, not four.
                adapter.clearOnly();
                for (GetDocumentDataSetResult r : result) {
                    adapter.addItemOnly(r);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onServiceApiAfter() {
                // Done in the after hook, not in onSuccess, so the spinner is stopped once the
                // call has finished, whatever its outcome.
                pullToRefreshListView.onRefreshComplete();
            }
        },"0","4");
    }

    @AutoInjector.ListenerInject(value = R.id.pullToRefreshListView, listener = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HelpDetailActivity.class);
        // The extra key is the result class name, the same key HelpDetailActivity reads, and the
        // entry goes through the Serializable extra path.
        intent.putExtra(GetDocumentDataSetResult.class.getName(), adapter.getItem((int) id));
        startActivity(intent);
    }
}
