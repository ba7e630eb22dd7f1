package calnenix.parking.payment.navi;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;

/*启动导航Activity*/
@AutoInjector.ContentLayout(R.layout.activity_navi_start)
public class NaviStartActivity extends BaseActivity {
}
