/*
 * The help screen loads its entries from the server and lists their titles. Tapping the second
 * entry opens the detail screen, which shows the title straight away and loads the content
 * afterwards.
 */
package calnenix.parking.payment.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;

/** J9: help lists the server's entries by title; a tapped entry shows its content. */
public class HelpActivityTest extends AppTestCase {

    @Test
    public void listsEntriesAndTappedOneShowsItsContent() {
        HelpActivity help = launch(HelpActivity.class);
        ListView list = ((PullToRefreshListView) help.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        // Header and footer views count in the adapter, so they are subtracted to get the three
        // real entries.
        waitFor("the help list", () -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 3);
        // Rows exist only after layout, and 800 px fits all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("如何预约车位？\n如何给钱包充值？\n如何扫码缴费？\n", texts(list));

        // Adapter positions start after the header views, so the second entry sits one past the
        // header count.
        int second = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(second), second, list.getAdapter().getItemId(second));
        HelpDetailActivity detail = follow(help, HelpDetailActivity.class);
        assertEquals("如何给钱包充值？", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        TextView content = (TextView) detail.findViewById(R.id.contentTextView);
        // The title is handed over at once, but the content is fetched, so it must be awaited.
        waitFor("the entry's content", () -> content.getText().length() > 0);
        assertEquals("在“我的钱包”中点击充值，选择金额后通过微信支付完成充值。", content.getText().toString());
    }
}
